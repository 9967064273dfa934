package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * opcodes: <code>monitorenter</code><br>
 * <br>
 * enters the monitor of an object<br>
 * <code>
 *     op1
 * ..., objectref &rArr; <br>
 * ...
 * </code>
 */
public class MonitorEnter extends SimpleInstruction {
    /**
     * No operands; the object reference is taken from the stack.
     */
    public MonitorEnter() {
        this.setOpcode(OpCode.monitorenter);
    }

    @Override
    int getLocalModifier() { return 0; }
}
