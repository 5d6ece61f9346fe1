// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

public class DoubleArgument extends Argument<Double> {

    public DoubleArgument(String nodeName) {
        this(nodeName, -Double.MAX_VALUE, Double.MAX_VALUE);
    }

    public DoubleArgument(String nodeName, double min) {
        this(nodeName, min, Double.MAX_VALUE);
    }

    public DoubleArgument(String nodeName, double min, double max) {
        super(nodeName, Kind.DOUBLE, min, max);
    }
}
