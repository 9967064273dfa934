/*
 * Adds StackMapTable frames at given instructions by comparing the current locals from the
 * LocalTable with the locals of the previous frame. It picks the most compact kind it can: same,
 * append, chop, one stack item with the same locals, or full. lastFrame starts from the table's
 * first frame and moves forward with each added frame, so each choice depends on the call before
 * it.
 */
package symbol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dortetia.bytecode.attributes.code.FullFrame;
import dortetia.bytecode.attributes.code.JVMInstruction;
import dortetia.bytecode.attributes.code.StackMapTable;
import dortetia.bytecode.attributes.code.VerificationType;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.MalformedClassNameException;

class StackMapGenerator {

  private enum StackMapType {

    Same, Append, Chop1, Chop2, Chop3, Full
  }
  private final LocalTable localTable;
  private final StackMapTable table;
  /**
   * Holds the locals of the most recently added frame, against which the next frame is compared.
   */
  private List<VerificationType> lastFrame;

  StackMapGenerator(LocalTable localTable, StackMapTable table) {
    this.localTable = localTable;
    this.table = table;
    this.lastFrame = table.getFirstFrame().getLocalTypeList().getList();
  }

  void addStackMapFrame(JVMInstruction start, List<VerificationType> stack) {
    try {
      List<VerificationType> currentFrame = new ArrayList<VerificationType>();
      // Flattens every frame of the local table into one list, building each verification type
      // from the entry's QID.
      for (Frame frame : localTable) {
        for (LocalEntry entry : frame) {
          currentFrame.add(VerificationType.valueOf(new ClassInfo(entry.getQID())));
        }
      }
      switch (stack.size()) {
        case 0:
          switch (calcType(lastFrame, currentFrame)) {
            case Same:
              table.addSameFrame(start);
              break;
            case Append:
              // Only the new trailing locals are written, e.g. a last frame of 2 and a current one
              // of 4 give items 2 and 3.
              table.addAppendFrame(start).addLocal(currentFrame.subList(lastFrame.size(), currentFrame.size()));
              break;
            case Chop1:
              table.addChopFrame(start, 1);
              break;
            case Chop2:
              table.addChopFrame(start, 2);
              break;
            case Chop3:
              table.addChopFrame(start, 3);
              break;
            default:
              table.addFullFrame(start).addLocal(currentFrame);
          }
          break;
        // With one stack item, only unchanged locals allow the compact frame; any other change
        // needs a full frame.
        case 1:
          switch (calcType(lastFrame, currentFrame)) {
            case Same:
              table.addSameLocalsOneStackItemFrame(start).addStack(stack);
              break;
            default:
              FullFrame full = table.addFullFrame(start);
              full.addLocal(currentFrame);
              full.addStack(stack);
          }
          break;
        default:
          FullFrame full = table.addFullFrame(start);
          full.addLocal(currentFrame);
          full.addStack(stack);
          break;
      }
      // lastFrame is updated only after a frame was added, so calls must follow the order of the
      // frames in the table.
      this.lastFrame = currentFrame;
    } catch (ByteCodeException ex) {
      // The exception is wrapped unchecked, so callers need not declare ByteCodeException.
      throw new RuntimeException(ex);
    }
  }

  /**
   * Append needs an unchanged prefix plus one to three new locals, and a chop needs an unchanged
   * prefix minus one to three locals. Equal sizes need equal lists. Any other case, e.g. four new
   * locals, gives Full.
   */
  static StackMapType calcType(List<VerificationType> last, List<VerificationType> current) {
    if (last.size() < current.size()) {
      int i = 0;
      for (; i < last.size(); i++) {
        if (!last.get(i).equals(current.get(i))) {
          return StackMapType.Full;
        }
      }
      if ((current.size() - i) <= 3) {
        return StackMapType.Append;
      }
    } else if (last.size() > current.size()) {
      int i = 0;
      for (; i < current.size(); i++) {
        if (!last.get(i).equals(current.get(i))) {
          return StackMapType.Full;
        }
      }
      switch (last.size() - i) {
        case 1:
          return StackMapType.Chop1;
        case 2:
          return StackMapType.Chop2;
        case 3:
          return StackMapType.Chop3;
      }
    } else if (last.equals(current)) {
      return StackMapType.Same;
    }
    return StackMapType.Full;
  }

  /**
   * The two shared locals match and two are dropped, so Chop2 is printed to standard error.
   */
  public static void main(String[] args) throws MalformedClassNameException {
    VerificationType[] lastTypes = new VerificationType[]{VerificationType.makeObject(new ClassInfo("woot")), VerificationType.makeFloat(), VerificationType.makeLong(), VerificationType.makeNull()};
    VerificationType[] currentTypes = new VerificationType[]{VerificationType.makeObject(new ClassInfo("woot")), VerificationType.makeFloat()};
    System.err.println(calcType(Arrays.asList(lastTypes), Arrays.asList(currentTypes)));
  }
}
