/*
 * Expression statement; isSuper reports false here, and ConstructorState reads it for its
 * duplicate-super check.
 */
package stage3.states;

public class StatementExpressionState extends AbstractState {

    boolean isSuper() {
        return false;
    }
}
