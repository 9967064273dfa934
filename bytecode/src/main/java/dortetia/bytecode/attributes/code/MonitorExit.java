package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * opcodes: <code>monitorexit</code><br>
 * <br>
 * exits the monitor of an object<br>
 * <code>
 *     op1
 * ..., objectref &rArr; <br>
 * ...
 * </code>
 */
public class MonitorExit extends SimpleInstruction {
    /**
     * No operands; the object reference is taken from the stack.
     */
    public MonitorExit() {
        this.setOpcode(OpCode.monitorexit);
    }

    @Override
    int getLocalModifier() { return 0; }
}
