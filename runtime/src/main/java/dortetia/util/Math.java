/*
 * Declares numeric functions for DorteTia code as static stubs that do no math of their own. Each
 * one passes its method name and arguments to TJTypes.invokeStatic with Math.class and casts the
 * result to Number. The overloads with a precision argument pass it along as one extra argument.
 */
package dortetia.util;

import dortetia.lang.Number;
import dortetia.runtime.TJTypes;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Abstract, type = DorteTiaAttribute.Type.Typedef)
public abstract class Math
{
    public static Number ln(Number a) {
        return (Number)TJTypes.invokeStatic(Math.class, "ln", a);
    }
    public static Number ln(Number a, Number precision) {
        return (Number)TJTypes.invokeStatic(Math.class, "ln", a, precision);
    }
    public static Number sqrt(Number x) {
        return (Number)TJTypes.invokeStatic(Math.class, "sqrt", x);
    }
    public static Number sqrt(Number x, Number precision) {
        return (Number)TJTypes.invokeStatic(Math.class, "sqrt", x, precision);
    }
    public static Number pow(Number x, Number n) {
        return (Number)TJTypes.invokeStatic(Math.class, "pow", x, n);
    }
    public static Number pow(Number x, Number n, Number precision) {
        return (Number)TJTypes.invokeStatic(Math.class, "pow", x, n, precision);
    }

    public static Number exp(Number x) {
        return (Number)TJTypes.invokeStatic(Math.class, "exp", x);
    }

    public static Number exp(Number x, Number precision) {
        return (Number)TJTypes.invokeStatic(Math.class, "exp", x, precision);
    }

    /**
     * Takes one argument only; unlike ln, sqrt, pow and exp, it has no precision overload.
     */
    public static Number faculty(Number x) {
        return (Number)TJTypes.invokeStatic(Math.class, "faculty", x);
    }

    /**
     * Marked Hidden so the constructor is not exposed to DorteTia code.
     */
    @TJType(accessType = DorteTiaAttribute.AccessType.Hidden)
    public Math() {}
}
