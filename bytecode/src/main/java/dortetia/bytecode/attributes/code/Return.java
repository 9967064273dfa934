/*
 * Emits the return opcode chosen by a ReturnType; the no-argument form returns void.
 */
package dortetia.bytecode.attributes.code;

public class Return extends SimpleInstruction {
    public Return(ReturnType type) { this.setOpcode(type.opcode); }
    public Return() {this(ReturnType.Void);}

    @Override
    int getLocalModifier() { return 0; }
}
