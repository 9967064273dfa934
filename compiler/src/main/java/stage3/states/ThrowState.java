/*
 * A throw ends reachability; EndState rejects a following local declaration.
 */
package stage3.states;

public class ThrowState extends EndState {

}
