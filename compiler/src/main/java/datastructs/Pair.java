package datastructs;

/**
 * Two values held in public fields.
 */
public class Pair<A, B> {

    public A value1;

    public B value2;

    public Pair() {
    }

    public Pair(A value1, B value2) {
        this.value1 = value1;
        this.value2 = value2;
    }
}
