/*
 * Flags held in a LocalEntry's state set, several at once.
 */
package symbol;

public enum LocalVariableState {
    Uninitialized, Final, Initialized
}
