/*
 * A plain mutable holder. percentage is not set by the constructor and stays 0 until a caller sets
 * it.
 */
package unnamed;

/** One CPU core's current and maximum frequency in MHz, and the percentage a screen derives. */
public class FreqSample {

    public int maxFrequency;
    public int frequency;
    public int percentage;

    public FreqSample(int maxFrequency, int frequency) {
        this.maxFrequency = maxFrequency;
        this.frequency = frequency;
    }
}
