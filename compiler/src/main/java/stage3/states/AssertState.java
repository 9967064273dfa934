/*
 * Inherits every transition from AbstractState, so nothing may nest under it.
 */
package stage3.states;

public class AssertState extends AbstractState{
    
}
