/*
 * Declares no members of its own and keeps no reference to the environment it receives.
 */
package stage1;

import codegeneration.Visitor;
import codegeneration.environment.Stage1Environment;

class Stage1InterfaceDeclarationVisitor extends Visitor {
    public Stage1InterfaceDeclarationVisitor(Stage1Environment stage1Env) {
    }
}
