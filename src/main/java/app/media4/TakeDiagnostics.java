/*
 * Immutable value object holding the counters and messages gathered for one recorded take,
 * compared by value. summary() gives a compact log line and toString() a full dump. equals,
 * hashCode, toString and summary all walk the fields in constructor order, so a new field must be
 * added to each of them and to the constructor.
 */
package app.media4;

import java.util.Objects;

public final class TakeDiagnostics {
    public final int aDrop;
    public final int aLag;
    public final String ctxCfg;
    public final int cfgBufs;
    public final int drawn;
    public final String eglCfg;
    public final String eos;
    public final boolean formatChanged;
    public final int mcFail;
    public final String mcErr;
    public final String mic;
    public final boolean muxStop;
    public final int outBufs;
    public final int swapFail;
    public final String swapErr;
    public final int tries;
    public final int vDrop;
    public final int wd;

    /**
     * The arguments follow the order used by equals and hashCode, not the field declaration order
     * above.
     */
    public TakeDiagnostics(int tries, int drawn, int mcFail, String mcErr, int swapFail, String swapErr, int outBufs, int cfgBufs, boolean formatChanged, String eos, String eglCfg, String ctxCfg, String mic, int wd, int aDrop, int vDrop, int aLag, boolean muxStop) {
        this.tries = tries;
        this.drawn = drawn;
        this.mcFail = mcFail;
        this.mcErr = mcErr;
        this.swapFail = swapFail;
        this.swapErr = swapErr;
        this.outBufs = outBufs;
        this.cfgBufs = cfgBufs;
        this.formatChanged = formatChanged;
        this.eos = eos;
        this.eglCfg = eglCfg;
        this.ctxCfg = ctxCfg;
        this.mic = mic;
        this.wd = wd;
        this.aDrop = aDrop;
        this.vDrop = vDrop;
        this.aLag = aLag;
        this.muxStop = muxStop;
    }

    public final String summary() {
        // A null mcErr or swapErr is left out entirely instead of printing as (null).
        String mcErrPart = this.mcErr != null ? " (" + this.mcErr + ")" : "";
        String swapErrPart = this.swapErr != null ? " (" + this.swapErr + ")" : "";
        // muxStop is written only when true, as muxStop=failed, and eglCfg and ctxCfg are wrapped
        // in brackets. For example, tries=1 and drawn=30 with no errors gives a line starting
        // tries=1, drawn=30, mcFail=0, swapFail=0.
        return "tries=" + this.tries + ", drawn=" + this.drawn + ", mcFail=" + this.mcFail + mcErrPart + ", swapFail=" + this.swapFail + swapErrPart + ", outBufs=" + this.outBufs + ", cfgBufs=" + this.cfgBufs + ", fmt=" + this.formatChanged + ", eos=" + this.eos + ", eglCfg=[" + this.eglCfg + "], ctxCfg=[" + this.ctxCfg + "], mic=" + this.mic + ", wd=" + this.wd + ", aDrop=" + this.aDrop + ", vDrop=" + this.vDrop + ", aLag=" + this.aLag + (this.muxStop ? ", muxStop=failed" : "");
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once; otherwise every field must match.
        if (this != obj) {
            if (!(obj instanceof TakeDiagnostics)) {
                return false;
            }
            TakeDiagnostics takeDiagnostics = (TakeDiagnostics) obj;
            // mic is compared with mic.equals, so it must be non-null on this object. The other
            // strings go through Objects.equals and may be null.
            if (this.tries != takeDiagnostics.tries || this.drawn != takeDiagnostics.drawn || this.mcFail != takeDiagnostics.mcFail || !Objects.equals(this.mcErr, takeDiagnostics.mcErr) || this.swapFail != takeDiagnostics.swapFail || !Objects.equals(this.swapErr, takeDiagnostics.swapErr) || this.outBufs != takeDiagnostics.outBufs || this.cfgBufs != takeDiagnostics.cfgBufs || this.formatChanged != takeDiagnostics.formatChanged || !Objects.equals(this.eos, takeDiagnostics.eos) || !Objects.equals(this.eglCfg, takeDiagnostics.eglCfg) || !Objects.equals(this.ctxCfg, takeDiagnostics.ctxCfg) || !this.mic.equals(takeDiagnostics.mic) || this.wd != takeDiagnostics.wd || this.aDrop != takeDiagnostics.aDrop || this.vDrop != takeDiagnostics.vDrop || this.aLag != takeDiagnostics.aLag || this.muxStop != takeDiagnostics.muxStop) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step adds a field's hash and multiplies by 31. The last field, muxStop, is added
        // without a final multiply.
        int result = Integer.hashCode(this.tries) * 31;
        result = (result + Integer.hashCode(this.drawn)) * 31;
        result = (result + Integer.hashCode(this.mcFail)) * 31;
        // Only mcErr and swapErr get a null check, so eos, eglCfg, ctxCfg and mic must be non-null
        // here.
        result = (result + (this.mcErr == null ? 0 : this.mcErr.hashCode())) * 31;
        result = (result + Integer.hashCode(this.swapFail)) * 31;
        result = (result + (this.swapErr != null ? this.swapErr.hashCode() : 0)) * 31;
        result = (result + Integer.hashCode(this.outBufs)) * 31;
        result = (result + Integer.hashCode(this.cfgBufs)) * 31;
        result = (result + Boolean.hashCode(this.formatChanged)) * 31;
        result = (result + this.eos.hashCode()) * 31;
        result = (result + this.eglCfg.hashCode()) * 31;
        result = (result + this.ctxCfg.hashCode()) * 31;
        result = (result + this.mic.hashCode()) * 31;
        result = (result + Integer.hashCode(this.wd)) * 31;
        result = (result + Integer.hashCode(this.aDrop)) * 31;
        result = (result + Integer.hashCode(this.vDrop)) * 31;
        result = (result + Integer.hashCode(this.aLag)) * 31;
        return Boolean.hashCode(this.muxStop) + result;
    }

    @Override
    public final String toString() {
        // Unlike summary(), this prints every field under the header TakeDiag, including null
        // strings as null and muxStop as true or false.
        StringBuilder sb = new StringBuilder("TakeDiag(tries=");
        sb.append(this.tries);
        sb.append(", drawn=");
        sb.append(this.drawn);
        sb.append(", mcFail=");
        sb.append(this.mcFail);
        sb.append(", mcErr=");
        sb.append(this.mcErr);
        sb.append(", swapFail=");
        sb.append(this.swapFail);
        sb.append(", swapErr=");
        sb.append(this.swapErr);
        sb.append(", outBufs=");
        sb.append(this.outBufs);
        sb.append(", cfgBufs=");
        sb.append(this.cfgBufs);
        sb.append(", fmt=");
        sb.append(this.formatChanged);
        sb.append(", eos=");
        sb.append(this.eos);
        sb.append(", eglCfg=");
        sb.append(this.eglCfg);
        sb.append(", ctxCfg=");
        sb.append(this.ctxCfg);
        sb.append(", mic=");
        sb.append(this.mic);
        sb.append(", wd=");
        sb.append(this.wd);
        sb.append(", aDrop=");
        sb.append(this.aDrop);
        sb.append(", vDrop=");
        sb.append(this.vDrop);
        sb.append(", aLag=");
        sb.append(this.aLag);
        sb.append(", muxStop=");
        sb.append(this.muxStop);
        sb.append(")");
        return sb.toString();
    }
}
