// androidx.credentials' DOM error kinds under their short name: the code picks the kind, a is its type string.
package s1;

public final class a_2 {
    private static final String[] NAMES = {"ABORT", "CONSTRAINT", "DATA_CLONE", "DATA", "ENCODING", "HIERARCHY_REQUEST",
            "IN_USE_ATTRIBUTE", "INVALID_CHARACTER", "INVALID_MODIFICATION", "INVALID_NODE_TYPE", "INVALID_STATE", "NAMESPACE",
            "NETWORK", "NO_MODIFICATION_ALLOWED", "NOT_ALLOWED", "NOT_FOUND", "NOT_READABLE", "NOT_SUPPORTED", "OPERATION",
            "OPT_OUT", "QUOTA_EXCEEDED", "READ_ONLY", "SECURITY", "SYNTAX", "TIMEOUT", "TRANSACTION_INACTIVE", "UNKNOWN",
            "VERSION", "WRONG_DOCUMENT"};
    public final String a;

    public a_2(int code) {
        this.a = "androidx.credentials.TYPE_" + NAMES[code] + "_ERROR";
    }
}
