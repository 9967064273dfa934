/*
 * Holds the name and type of a declared local variable. Both can be given to the constructor or
 * set later, and only the type can be read back.
 */
package stage3.states;

import dortetia.generics.parser.Type;

public class LocalVariableDeclarationState extends AbstractState {

    private String name;
    private Type type;

    public LocalVariableDeclarationState(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    public LocalVariableDeclarationState() {
    }

    public void setType(Type t) {
        this.type = t;
    }

    public void setName(String n) {
        this.name = n;
    }

    public Type getType() {
        return type;
    }
}
