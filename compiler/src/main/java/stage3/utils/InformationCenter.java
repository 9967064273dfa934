package stage3.utils;

import codegeneration.environment.Stage3Environment;

import java.util.HashSet;
import java.util.Set;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.fields.FieldAccessFlag;
import dortetia.util.tjattribute.DorteTiaAttribute;

public class InformationCenter {

    private final Stage3Environment env;
    private Set<FieldAccessFlag> fieldProperties = new HashSet<FieldAccessFlag>();
    private String fieldName;

    public InformationCenter(Stage3Environment env) {
        this.env = env;
    }

    /**
     * The access type comes from the DorteTia attribute. Without that attribute, abstract classes
     * and interfaces count as Abstract and everything else as None.
     */
    public static DorteTiaAttribute.AccessType getDorteTiaAccessType(ClassFile typeDef) {
        AttributeInfo attribute = typeDef.getAttribute("DorteTia");
        if (attribute == null) {
            if (typeDef.isAbstract()) {
                return DorteTiaAttribute.AccessType.Abstract;
            }
            if (typeDef.isInterface()) {
                return DorteTiaAttribute.AccessType.Abstract;
            }
            return DorteTiaAttribute.AccessType.None;
        }
        // Any attribute named DorteTia is assumed to be a DorteTiaAttribute. If it is not, the cast
        // throws ClassCastException.
        DorteTiaAttribute tjAttr = (DorteTiaAttribute) attribute;
       return tjAttr.getAccessType();
    }

    /**
     * Uses the same fallback as the access type. Enum is tested before interface, and anything
     * else counts as Class.
     */
    public static DorteTiaAttribute.Type getDorteTiaAttributeType(ClassFile typeDef) {
        AttributeInfo attribute = typeDef.getAttribute("DorteTia");
        if (attribute == null) {
            if (typeDef.isEnum()) {
                return DorteTiaAttribute.Type.Enum;
            }
            if (typeDef.isInterface()) {
                return DorteTiaAttribute.Type.Interface;
            }
            return DorteTiaAttribute.Type.Class;
        }
        DorteTiaAttribute tjAttr = (DorteTiaAttribute) attribute;
       return tjAttr.getType();
    }
}
