/*
 * A return ends reachability; EndState rejects a following local declaration.
 */
package stage3.states;

public class ReturnState extends EndState {

}
