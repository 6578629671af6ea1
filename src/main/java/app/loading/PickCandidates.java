package app.loading;

import java.util.ArrayList;

public final class PickCandidates {
    public final ArrayList imagePackages;
    public final ArrayList videoPackages;

    public PickCandidates(ArrayList imagePackages, ArrayList videoPackages) {
        this.imagePackages = imagePackages;
        this.videoPackages = videoPackages;
    }
}
