package runtime;

/** A shared boolean flag: the same box as support.BoolBox. */
public class BoolBox extends support.BoolBox {
}
