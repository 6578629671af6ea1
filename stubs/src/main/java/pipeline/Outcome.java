// Stand-in for CameraX (a surface config's stream use case, under the obfuscated name that androidx.activity.m_2 uses): a marker type.
package pipeline;

public interface Outcome {
}
