/*
 * Combines RttSampler flags into one volatile congestion flag, updated under the instance lock on
 * each record call and readable without it.
 */
package vision;

import app.camera.AppHelper;

/** Round-trip estimator. Congestion is flagged while any sampler was congested within the last
 *  20 offers, or while there is a backlog. */
public final class BandwidthEstimator {
    public long offerCount;
    public volatile boolean congested;
    public final RttSampler[] samplers;

    public BandwidthEstimator() {
        // Math.max(3, 1) is 3, so three samplers are created.
        int max = Math.max(3, 1);
        RttSampler[] created = new RttSampler[max];
        for (int i = 0; i < max; i++) {
            created[i] = new RttSampler(this);
        }
        samplers = created;
    }

    public final synchronized void record(long rtt, int backlog) {
        offerCount += 1L;
        RttSampler sampler = samplers[AppHelper.coerceInInt(0, 0, samplers.length - 1)];
        sampler.lastOffer = offerCount;
        sampler.addSample(rtt);
        boolean nowCongested = true;
        int index = 0;
        while (true) {
            if (index >= samplers.length) {
                if (backlog < 1) {
                    nowCongested = false;
                }
                break;
            }
            RttSampler other = samplers[index];
            // A sampler's flag counts for 20 offers after its last sample: stamped at offer 100,
            // it still counts at 119 but not at 120. When no sampler counts, any backlog of 1 or
            // more sets congestion.
            if (other.congested && offerCount - other.lastOffer < 20) {
                break;
            }
            index++;
        }
        congested = nowCongested;
    }
}
