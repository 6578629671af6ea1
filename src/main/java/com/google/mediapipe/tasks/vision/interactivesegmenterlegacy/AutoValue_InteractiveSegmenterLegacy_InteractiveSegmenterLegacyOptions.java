/*
 * Holds the options for a legacy interactive segmenter as an immutable value: base options, two
 * flags for which masks to output, and optional result and error listeners. The constructor is
 * private, so instances come only from the nested Builder. Its chained setters record values, and
 * autoBuild checks that the required ones were set before building. equals and hashCode cover all
 * five fields, so two option sets with the same values are interchangeable as map keys.
 */
package com.google.mediapipe.tasks.vision.interactivesegmenterlegacy;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.ErrorListener;
import com.google.mediapipe.tasks.core.OutputHandler.ResultListener;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenterResult;
import com.google.mediapipe.tasks.vision.interactivesegmenterlegacy.InteractiveSegmenterLegacy.InteractiveSegmenterLegacyOptions;

import java.util.Optional;

final class AutoValue_InteractiveSegmenterLegacy_InteractiveSegmenterLegacyOptions extends InteractiveSegmenterLegacyOptions {

  private final BaseOptions baseOptions;

  private final boolean outputConfidenceMasks;

  private final boolean outputCategoryMask;

  private final Optional<ResultListener<ImageSegmenterResult, MPImage>> resultListener;

  private final Optional<ErrorListener> errorListener;

  /**
   * Does no null checks of its own; it relies on autoBuild having rejected a missing baseOptions
   * or flag, and on the listeners defaulting to Optional.empty() rather than null.
   */
  private AutoValue_InteractiveSegmenterLegacy_InteractiveSegmenterLegacyOptions(
      BaseOptions baseOptions,
      boolean outputConfidenceMasks,
      boolean outputCategoryMask,
      Optional<ResultListener<ImageSegmenterResult, MPImage>> resultListener,
      Optional<ErrorListener> errorListener) {
    this.baseOptions = baseOptions;
    this.outputConfidenceMasks = outputConfidenceMasks;
    this.outputCategoryMask = outputCategoryMask;
    this.resultListener = resultListener;
    this.errorListener = errorListener;
  }

  @Override
  public BaseOptions baseOptions() {
    return baseOptions;
  }

  @Override
  public boolean outputConfidenceMasks() {
    return outputConfidenceMasks;
  }

  @Override
  public boolean outputCategoryMask() {
    return outputCategoryMask;
  }

  @Override
  public Optional<ResultListener<ImageSegmenterResult, MPImage>> resultListener() {
    return resultListener;
  }

  @Override
  public Optional<ErrorListener> errorListener() {
    return errorListener;
  }

  @Override
  public String toString() {
    return "InteractiveSegmenterLegacyOptions{"
        + "baseOptions=" + baseOptions + ", "
        + "outputConfidenceMasks=" + outputConfidenceMasks + ", "
        + "outputCategoryMask=" + outputCategoryMask + ", "
        + "resultListener=" + resultListener + ", "
        + "errorListener=" + errorListener
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any InteractiveSegmenterLegacyOptions, not just this class, and reads the other side
    // through its accessors, so equality depends only on the exposed values.
    if (o instanceof InteractiveSegmenterLegacyOptions) {
      InteractiveSegmenterLegacyOptions that = (InteractiveSegmenterLegacyOptions) o;
      return this.baseOptions.equals(that.baseOptions())
          && this.outputConfidenceMasks == that.outputConfidenceMasks()
          && this.outputCategoryMask == that.outputCategoryMask()
          && this.resultListener.equals(that.resultListener())
          && this.errorListener.equals(that.errorListener());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in by multiplying by 1000003 and then XOR-ing in its hash. Booleans
    // contribute 1231 for true and 1237 for false, the same values as Boolean.hashCode. The result
    // uses the same fields as equals, so equal options always hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= baseOptions.hashCode();
    h$ *= 1000003;
    h$ ^= outputConfidenceMasks ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= outputCategoryMask ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= resultListener.hashCode();
    h$ *= 1000003;
    h$ ^= errorListener.hashCode();
    return h$;
  }

  public static final class Builder extends InteractiveSegmenterLegacyOptions.Builder {
    private BaseOptions baseOptions;
    /**
     * Boxed rather than primitive so that null can mean never set; a primitive would default to
     * false and autoBuild could not report the flag as missing.
     */
    private Boolean outputConfidenceMasks;
    private Boolean outputCategoryMask;
    /**
     * Listeners start empty, so leaving them unset is allowed and never reaches the
     * missing-property check.
     */
    private Optional<ResultListener<ImageSegmenterResult, MPImage>> resultListener =
        Optional.empty();
    private Optional<ErrorListener> errorListener = Optional.empty();
    @Override
    public InteractiveSegmenterLegacyOptions.Builder setBaseOptions(BaseOptions baseOptions) {
      if (baseOptions == null) {
        throw new NullPointerException("Null baseOptions");
      }
      this.baseOptions = baseOptions;
      return this;
    }
    @Override
    public InteractiveSegmenterLegacyOptions.Builder setOutputConfidenceMasks(boolean outputConfidenceMasks) {
      this.outputConfidenceMasks = outputConfidenceMasks;
      return this;
    }
    @Override
    public InteractiveSegmenterLegacyOptions.Builder setOutputCategoryMask(boolean outputCategoryMask) {
      this.outputCategoryMask = outputCategoryMask;
      return this;
    }
    @Override
    public InteractiveSegmenterLegacyOptions.Builder setResultListener(ResultListener<ImageSegmenterResult, MPImage> resultListener) {
      // Optional.of throws NullPointerException for a null listener; to have no listener, skip
      // this call instead of passing null.
      this.resultListener = Optional.of(resultListener);
      return this;
    }
    @Override
    public InteractiveSegmenterLegacyOptions.Builder setErrorListener(ErrorListener errorListener) {
      this.errorListener = Optional.of(errorListener);
      return this;
    }
    @Override
    public InteractiveSegmenterLegacyOptions autoBuild() {
      // Collects every missing property before throwing, rather than failing on the first. For
      // example, setting only baseOptions gives "Missing required properties:
      // outputConfidenceMasks outputCategoryMask".
      String missing = "";
      if (this.baseOptions == null) {
        missing += " baseOptions";
      }
      if (this.outputConfidenceMasks == null) {
        missing += " outputConfidenceMasks";
      }
      if (this.outputCategoryMask == null) {
        missing += " outputCategoryMask";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing the two Boolean fields here cannot throw, because the checks above guarantee they
      // are non-null.
      return new AutoValue_InteractiveSegmenterLegacy_InteractiveSegmenterLegacyOptions(
          this.baseOptions,
          this.outputConfidenceMasks,
          this.outputCategoryMask,
          this.resultListener,
          this.errorListener);
    }
  }

}
