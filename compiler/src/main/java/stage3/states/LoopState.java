package stage3.states;

import dortetia.bytecode.attributes.code.Label;

/**
 * Base for loop states; BlockState searches the parent chain for it before allowing break or
 * continue.
 */
public class LoopState extends AbstractState {

    private Label breakLabel;
    private Label loopLabel;
    private boolean hasAccessToBreak = false;
    private boolean hasAccessToContinue = false;

    /**
     * Gibt das Label zum Sprung an das Ende einer Schleife zurueck
     *
     * @return Label ans Ende der Schleife
     */
    public Label getBreakLabel() {
        // Reading this label records that a break jumps to it, as later reported by
        // hasAccessToBreakLabel.
        this.hasAccessToBreak = true;
        return breakLabel;
    }

    /**
     * Gibt das Label zum Sprung zum Anfang einer Schleife zurueck
     *
     * @return Label zum Anfang der Schleife
     */
    public Label getLoopLabel() {
        // Reading this label records that a continue jumps to it, as later reported by
        // hasAccessToContinueLabel.
        this.hasAccessToContinue = true;
        return loopLabel;
    }

    public void setBreakLabel(Label l) {
        this.breakLabel = l;
    }

    public void setLoopLabel(Label l) {
        this.loopLabel = l;
    }

    public boolean hasAccessToBreakLabel() {
        return this.hasAccessToBreak;
    }

    public boolean hasAccessToContinueLabel() {
        return this.hasAccessToContinue;
    }
}
