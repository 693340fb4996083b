/*
 * Build helper (run by android.sh after the AAR classes are unpacked): a prebuilt library that
 * still names the old support-library classes (material-calendarview 1.4.3: ViewPager,
 * PagerAdapter, SparseArrayCompat, the annotations; material-dialogs 0.9.6.0 and its
 * materialprogressbar 1.4.2: the compat helpers, AppCompatEditText and RecyclerView's classes) is pointed at the same classes of AndroidX,
 * which are on the class path. Only the names in each class file's constant pool change; the rest
 * of the file is copied as it is.
 * Usage: java Jetify.java CLASS_FILE...
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class Jetify {

    /** Old name (or package prefix) to its AndroidX name. */
    private static final String[][] NAMES = {
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat"},
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/content/res/ResourcesCompat", "androidx/core/content/res/ResourcesCompat"},
        {"android/support/v4/graphics/drawable/DrawableCompat", "androidx/core/graphics/drawable/DrawableCompat"},
        {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
        {"android/support/v4/graphics/ColorUtils", "androidx/core/graphics/ColorUtils"},
        {"android/support/v4/view/animation/PathInterpolatorCompat", "androidx/core/view/animation/PathInterpolatorCompat"},
        {"android/support/v7/widget/TintTypedArray", "androidx/appcompat/widget/TintTypedArray"},
        {"android/support/v7/widget/AppCompatEditText", "androidx/appcompat/widget/AppCompatEditText"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
    };

    public static void main(String[] args) throws IOException {
        for (String arg : args) {
            Path path = Paths.get(arg);
            byte[] rewritten = rewrite(Files.readAllBytes(path));
            if (rewritten != null) Files.write(path, rewritten);
        }
    }

    /** The class file with the names replaced, or null when it names none of them. */
    private static byte[] rewrite(byte[] classFile) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(classFile));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(classFile.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    String text = in.readUTF();
                    String renamed = rename(text);
                    changed |= !renamed.equals(text);
                    out.writeUTF(renamed);
                    break;
                }
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        if (!changed) return null;
        in.transferTo(out);
        out.flush();
        return bytes.toByteArray();
    }

    private static String rename(String text) {
        String result = text;
        for (String[] name : NAMES) result = result.replace(name[0], name[1]);
        return result;
    }
}
