package dortetia.bytecode.attributes.code;

import dortetia.bytecode.OpCode;

/**
 * Maps each returned value kind to its return opcode, which Return reads through the
 * package-private opcode field.
 */
public enum ReturnType {
    Integer(OpCode.ireturn),
    Reference(OpCode.areturn),
    Float(OpCode.freturn),
    Double(OpCode.dreturn),
    Long(OpCode.lreturn),
    Void(OpCode.vm_return);
    final OpCode opcode;
    ReturnType(OpCode opcode) { this.opcode = opcode; }
}
