package dexter.grammar;

/**
 * Terminal named by a string. It is equal to any symbol whose hash code is its id, so two
 * terminals of the same name are equal, and a subclass that sets id stands in for another symbol.
 */
public class SimpleTerminalSym implements TerminalSym {

    private final String name;

    /** Starts as the name's hash code. */
    protected int id;

    public SimpleTerminalSym(String name) {
        this.name = name;
        this.id = name.hashCode();
    }

    @Override
    public boolean equals(Object that) {
        return that != null && that.hashCode() == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
