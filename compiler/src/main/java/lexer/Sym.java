/*
 * Integer kinds stored in Symbol.sym, numbered from 0 to 112 with each value used once. The lexer
 * produces them, keywords through its KEYWORDS map and the rest directly in scan, and the parser
 * compares against them in accept and lookahead. Symbol.toString finds a name by reflecting over
 * these public fields and stops at the first one with a matching value, so values must stay unique
 * for token names to print correctly.
 */
package lexer;

/**
 * The token kinds of Symbol.sym. The values only need to be distinct.
 */
public class Sym {
    // Java keywords, spelled as the lowercase name
    public static final int ABSTRACT = 0;
    public static final int ASSERT = 1;
    public static final int BOOLEAN = 2;
    public static final int BREAK = 3;
    public static final int BYTE = 4;
    public static final int CASE = 5;
    public static final int CATCH = 6;
    public static final int CHAR = 7;
    public static final int CLASS = 8;
    public static final int CONTINUE = 9;
    public static final int DEFAULT = 10;
    public static final int DO = 11;
    public static final int DOUBLE = 12;
    public static final int ELSE = 13;
    public static final int ENUM = 14;
    public static final int EXTENDS = 15;
    public static final int FINAL = 16;
    public static final int FINALLY = 17;
    public static final int FLOAT = 18;
    public static final int FOR = 19;
    public static final int IF = 20;
    public static final int IMPLEMENTS = 21;
    public static final int IMPORT = 22;
    public static final int INSTANCEOF = 23;
    public static final int INT = 24;
    public static final int INTERFACE = 25;
    public static final int LONG = 26;
    public static final int NATIVE = 27;
    public static final int NEW = 28;
    public static final int PACKAGE = 29;
    public static final int PRIVATE = 30;
    public static final int PROTECTED = 31;
    public static final int PUBLIC = 32;
    public static final int RETURN = 33;
    public static final int SHORT = 34;
    public static final int STATIC = 35;
    public static final int STRICTFP = 36;
    public static final int SUPER = 37;
    public static final int SWITCH = 38;
    public static final int SYNCHRONIZED = 39;
    public static final int THIS = 40;
    public static final int THROW = 41;
    public static final int THROWS = 42;
    public static final int TRANSIENT = 43;
    public static final int TRY = 44;
    public static final int VOID = 45;
    public static final int VOLATILE = 46;
    public static final int WHILE = 47;

    // DorteTia keywords
    public static final int TYPEDEF = 48; // typedef
    public static final int TYPEIMPL = 49; // typeimpl
    public static final int TYPESWITCH = 50; // typeswitch
    public static final int INTERFACES = 51; // interfaces
    public static final int CLOSUREDEC = 52; // closuredec
    /**
     * The lexer maps the word closure here. The parser treats CLOSUREDEC as the start of a closure
     * type and this kind as the start of a closure creator expression.
     */
    public static final int CLOSUREDEF = 53; // closure

    // separators
    public static final int BRACKET_OPEN = 54; // (
    public static final int BRACKET_CLOSE = 55; // )
    public static final int CURLY_OPEN = 56; // {
    public static final int CURLY_CLOSE = 57; // }
    public static final int EDGECLAMPS_OPEN = 58; // [
    public static final int EDGECLAMPS_CLOSE = 59; // ]
    public static final int SEMICOLON = 60; // ;
    public static final int COMMA = 61; // ,
    public static final int DOT = 62; // .
    /**
     * Scanned as one token, which is what lets the import parser accept "a.b.*" without a DOT
     * followed by a non-identifier.
     */
    public static final int DOTSTAR = 63; // .*
    /**
     * Scanned as one token; the parser uses it to mark a variable-arity parameter.
     */
    public static final int TRIPLEDOT = 64; // ...
    public static final int AT = 65; // @
    public static final int COLON = 66; // :
    public static final int QUESTIONMARK = 67; // ?

    // operators
    public static final int OP_EQ = 68; // =
    public static final int OP_PLUS_SET = 69; // +=
    public static final int OP_SUB_SET = 70; // -=
    public static final int OP_MULT_SET = 71; // *=
    public static final int OP_DIV_SET = 72; // /=
    public static final int OP_MOD_SET = 73; // %=
    public static final int OP_AND_SET = 74; // &=
    public static final int OP_OR_SET = 75; // |=
    public static final int OP_XOR_SET = 76; // ^=
    public static final int OP_LEFT_SHIFT_SET = 77; // <<=
    public static final int OP_RIGHT_SHIFT_SET = 78; // >>=
    public static final int OP_RIGHT_RIGHT_SHIFT_SET = 79; // >>>=
    public static final int OR = 80; // ||
    public static final int AND = 81; // &&
    /**
     * Also read by the parser as the separator in a multi-catch type list.
     */
    public static final int OP_OR = 82; // |
    /**
     * Also read by the parser as the separator between bounds, as in "T extends A & B".
     */
    public static final int OP_AND = 83; // &
    public static final int OP_XOR = 84; // ^
    public static final int OP_EQEQ = 85; // ==
    public static final int OP_NEQ = 86; // !=
    /**
     * Serves both as less-than and as the opening of type parameters or type arguments.
     */
    public static final int OP_LESS = 87; // <
    /**
     * While the lexer's template depth is above 0, every '>' is scanned as this kind.
     */
    public static final int OP_GREATER = 88; // >
    public static final int OP_LEQ = 89; // <=
    public static final int OP_GEQ = 90; // >=
    public static final int OP_LEFT_SHIFT = 91; // <<
    /**
     * Produced only outside type arguments, since the template state splits ">>" into two
     * OP_GREATER tokens.
     */
    public static final int OP_RIGHT_SHIFT = 92; // >>
    public static final int OP_RIGHT_RIGHT_SHIFT = 93; // >>>
    public static final int OP_PLUS = 94; // +
    public static final int OP_SUB = 95; // -
    public static final int OP_MULT = 96; // *
    public static final int OP_DIV = 97; // /
    public static final int OP_MOD = 98; // %
    public static final int OP_NOT = 99; // !
    public static final int OP_NEG = 100; // ~
    public static final int OP_PLUS_PLUS = 101; // ++
    public static final int OP_SUB_SUB = 102; // --

    // literals, identifier and end of input
    public static final int INT_L = 103;
    public static final int LONG_L = 104;
    public static final int FLOAT_L = 105;
    public static final int DOUBLE_L = 106;
    /**
     * The token text is the decimal code of the character, not the character itself.
     */
    public static final int CHAR_L = 107;
    public static final int STRING_L = 108;
    /**
     * Used for both true and false; the token text says which.
     */
    public static final int BOOL_L = 109;
    public static final int NULL_L = 110;
    public static final int IDENTIFIER = 111;
    /**
     * Returned with empty text, and again on every later yylex call at the end of input.
     */
    public static final int EOF = 112;
}
