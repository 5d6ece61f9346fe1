package to.lodestone.bookshelfapi.api.util;

import java.util.ArrayList;
import java.util.List;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * Splits the list into pages of the given size; the last may be shorter.
     */
    public static <T> List<List<T>> chunk(List<T> list, int size) {
        List<List<T>> chunks = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            chunks.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return chunks;
    }
}
