/*
 * Visitor that takes a Stage3Environment but keeps nothing and adds no behaviour.
 */
package stage3;

import codegeneration.Visitor;
import codegeneration.environment.Stage3Environment;

public class Stage3IdentDoublePointStatementVisitor extends Visitor {

    public Stage3IdentDoublePointStatementVisitor(Stage3Environment stage3Env) {

    }
}
