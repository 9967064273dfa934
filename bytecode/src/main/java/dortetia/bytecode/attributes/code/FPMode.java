/*
 * Maps each comparison mode to its double and float opcodes, with the dcmp form at index 0 and the
 * fcmp form at index 1.
 */
package dortetia.bytecode.attributes.code;

import static dortetia.bytecode.OpCode.*;

import dortetia.bytecode.OpCode;

public enum FPMode {

    g(dcmpg, fcmpg),
    l(dcmpl, fcmpl);

    private final OpCode[] opcode;


    private FPMode(OpCode... opcode) {

        this.opcode = opcode;

    }

    OpCode getForDCmp() {

        return opcode[0];

    }

    OpCode getForFCmp() {

        return opcode[1];

    }

}
