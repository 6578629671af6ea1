package com.google.mediapipe.tasks.vision.interactivesegmenter.proto;

public final class StrokeProto {
  private StrokeProto() {}

  public static void registerAllExtensions(
    com.google.protobuf.ExtensionRegistryLite registry) {}

  public interface StrokesOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>repeated Stroke stroke = 1;</code>
     */
    java.util.List<Stroke>
        getStrokeList();
    /**
     * <code>repeated Stroke stroke = 1;</code>
     */
    Stroke getStroke(int index);
    /**
     * <code>repeated Stroke stroke = 1;</code>
     */
    int getStrokeCount();
  }
  /**
   * <pre>
   * Encapsulating a list of strokes
   * </pre>
   */
  public  static final class Strokes extends
      com.google.protobuf.GeneratedMessageLite<
          Strokes, Strokes.Builder> implements
      StrokesOrBuilder {
    private Strokes() {
      stroke_ = emptyProtobufList();
    }
    public static final int STROKE_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<Stroke> stroke_;
    /**
     * <code>repeated Stroke stroke = 1;</code>
     */
    @Override
    public java.util.List<Stroke> getStrokeList() {
      return stroke_;
    }
    public java.util.List<? extends StrokeOrBuilder>
        getStrokeOrBuilderList() {
      return stroke_;
    }
    /**
     * <code>repeated Stroke stroke = 1;</code>
     */
    @Override
    public int getStrokeCount() {
      return stroke_.size();
    }
    /**
     * <code>repeated Stroke stroke = 1;</code>
     */
    @Override
    public Stroke getStroke(int index) {
      return stroke_.get(index);
    }
    /**
     * <code>repeated Stroke stroke = 1;</code>
     */
    public StrokeOrBuilder getStrokeOrBuilder(
        int index) {
      return stroke_.get(index);
    }
    private void ensureStrokeIsMutable() {
      com.google.protobuf.Internal.ProtobufList<Stroke> tmp = stroke_;
      if (!tmp.isModifiable()) {
        stroke_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated Stroke stroke = 1;</code>
     */
    private void setStroke(
        int index, Stroke value) {
      value.getClass();
  ensureStrokeIsMutable();
      stroke_.set(index, value);
    }
    /**
     * <code>repeated Stroke stroke = 1;</code>
     */
    private void addStroke(Stroke value) {
      value.getClass();
  ensureStrokeIsMutable();
      stroke_.add(value);
    }
    /**
     * <code>repeated Stroke stroke = 1;</code>
     */
    private void addStroke(
        int index, Stroke value) {
      value.getClass();
  ensureStrokeIsMutable();
      stroke_.add(index, value);
    }
    /**
     * <code>repeated Stroke stroke = 1;</code>
     */
    private void addAllStroke(
        Iterable<? extends Stroke> values) {
      ensureStrokeIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, stroke_);
    }
    /**
     * <code>repeated Stroke stroke = 1;</code>
     */
    private void clearStroke() {
      stroke_ = emptyProtobufList();
    }
    /**
     * <code>repeated Stroke stroke = 1;</code>
     */
    private void removeStroke(
        int index) {
      ensureStrokeIsMutable();
      stroke_.remove(index);
    }

    public static Strokes parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Strokes parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Strokes parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Strokes parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Strokes parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Strokes parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Strokes parseFrom(java.io.InputStream input)
        throws  com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Strokes parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws  com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Strokes parseDelimitedFrom(java.io.InputStream input)
        throws  com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Strokes parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws  com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Strokes parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws  com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Strokes parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws  com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Strokes prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * Encapsulating a list of strokes
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Strokes, Builder> implements
        StrokesOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated Stroke stroke = 1;</code>
       */
      @Override
      public java.util.List<Stroke> getStrokeList() {
        return java.util.Collections.unmodifiableList(
            instance.getStrokeList());
      }
      /**
       * <code>repeated Stroke stroke = 1;</code>
       */
      @Override
      public int getStrokeCount() {
        return instance.getStrokeCount();
      }/**
       * <code>repeated Stroke stroke = 1;</code>
       */
      @Override
      public Stroke getStroke(int index) {
        return instance.getStroke(index);
      }
      /**
       * <code>repeated Stroke stroke = 1;</code>
       */
      public Builder setStroke(
          int index, Stroke value) {
        copyOnWrite();
        instance.setStroke(index, value);
        return this;
      }/**
       * <code>repeated Stroke stroke = 1;</code>
       */
      public Builder setStroke(
          int index, Stroke.Builder builderForValue) {
        copyOnWrite();
        instance.setStroke(index,
            builderForValue.build());
        return this;
      }
      /**
       * <code>repeated Stroke stroke = 1;</code>
       */
      public Builder addStroke(Stroke value) {
        copyOnWrite();
        instance.addStroke(value);
        return this;
      }
      /**
       * <code>repeated Stroke stroke = 1;</code>
       */
      public Builder addStroke(
          int index, Stroke value) {
        copyOnWrite();
        instance.addStroke(index, value);
        return this;
      }/**
       * <code>repeated Stroke stroke = 1;</code>
       */
      public Builder addStroke(
          Stroke.Builder builderForValue) {
        copyOnWrite();
        instance.addStroke(builderForValue.build());
        return this;
      }
      /**
       * <code>repeated Stroke stroke = 1;</code>
       */
      public Builder addStroke(
          int index, Stroke.Builder builderForValue) {
        copyOnWrite();
        instance.addStroke(index,
            builderForValue.build());
        return this;
      }
      /**
       * <code>repeated Stroke stroke = 1;</code>
       */
      public Builder addAllStroke(
          Iterable<? extends Stroke> values) {
        copyOnWrite();
        instance.addAllStroke(values);
        return this;
      }
      /**
       * <code>repeated Stroke stroke = 1;</code>
       */
      public Builder clearStroke() {
        copyOnWrite();
        instance.clearStroke();
        return this;
      }
      /**
       * <code>repeated Stroke stroke = 1;</code>
       */
      public Builder removeStroke(
          int index) {
        copyOnWrite();
        instance.removeStroke(index);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Strokes();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "stroke_",
              Stroke.class,
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Strokes> parser = PARSER;
          if (parser == null) {
            synchronized (Strokes.class) {
              parser = PARSER;
              if (parser == null) {
                  PARSER =
                      parser =
                          new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Strokes>(
                              DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
      }
      // Any other request, SET_MEMOIZED_IS_INITIALIZED included, is rejected.
      throw new NullPointerException();
    }


    private static final Strokes DEFAULT_INSTANCE;
    static {
      Strokes defaultInstance = new Strokes();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Strokes.class, defaultInstance);
    }

    public static Strokes getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Strokes> PARSER;

    public static com.google.protobuf.Parser<Strokes> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface StrokeOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>Stroke.BrushMode brush_mode = 1;</code>
     */
    int getBrushModeValue();
    /**
     * <code>Stroke.BrushMode brush_mode = 1;</code>
     */
    Stroke.BrushMode getBrushMode();

    /**
     * <code>repeated Stroke.Point point = 2;</code>
     */
    java.util.List<Stroke.Point>
        getPointList();
    /**
     * <code>repeated Stroke.Point point = 2;</code>
     */
    Stroke.Point getPoint(int index);
    /**
     * <code>repeated Stroke.Point point = 2;</code>
     */
    int getPointCount();

    /**
     * <code>bool is_completed = 3;</code>
     */
    boolean getIsCompleted();
  }
  public  static final class Stroke extends
      com.google.protobuf.GeneratedMessageLite<
          Stroke, Stroke.Builder> implements
      StrokeOrBuilder {
    private Stroke() {
      point_ = emptyProtobufList();
    }
    public enum BrushMode
        implements com.google.protobuf.Internal.EnumLite {
      /**
       * <code>BRUSH_MODE_UNSPECIFIED = 0;</code>
       */
      BRUSH_MODE_UNSPECIFIED(0),
      /**
       * <code>BRUSH_MODE_POSITIVE = 1;</code>
       */
      BRUSH_MODE_POSITIVE(1),
      /**
       * <code>BRUSH_MODE_NEGATIVE = 2;</code>
       */
      BRUSH_MODE_NEGATIVE(2),
      /**
       * <code>BRUSH_MODE_LASSO = 3;</code>
       */
      BRUSH_MODE_LASSO(3),
      UNRECOGNIZED(-1),
      ;

      /**
       * <code>BRUSH_MODE_UNSPECIFIED = 0;</code>
       */
      public static final int BRUSH_MODE_UNSPECIFIED_VALUE = 0;
      /**
       * <code>BRUSH_MODE_POSITIVE = 1;</code>
       */
      public static final int BRUSH_MODE_POSITIVE_VALUE = 1;
      /**
       * <code>BRUSH_MODE_NEGATIVE = 2;</code>
       */
      public static final int BRUSH_MODE_NEGATIVE_VALUE = 2;
      /**
       * <code>BRUSH_MODE_LASSO = 3;</code>
       */
      public static final int BRUSH_MODE_LASSO_VALUE = 3;

      @Override
      public final int getNumber() {
        if (this == UNRECOGNIZED) {
          throw new IllegalArgumentException(
              "Can't get the number of an unknown enum value.");
        }
        return value;
      }

      /**
       * @param value The numeric wire value of the corresponding enum entry.
       * @return The enum associated with the given numeric wire value.
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static BrushMode valueOf(int value) {
        return forNumber(value);
      }

      /**
       * @param value The numeric wire value of the corresponding enum entry.
       * @return The enum associated with the given numeric wire value.
       */
      public static BrushMode forNumber(int value) {
        switch (value) {
          case 0: return BRUSH_MODE_UNSPECIFIED;
          case 1: return BRUSH_MODE_POSITIVE;
          case 2: return BRUSH_MODE_NEGATIVE;
          case 3: return BRUSH_MODE_LASSO;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<BrushMode>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final com.google.protobuf.Internal.EnumLiteMap<
          BrushMode> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<BrushMode>() {
              @Override
              public BrushMode findValueByNumber(int number) {
                return BrushMode.forNumber(number);
              }
            };

      public static com.google.protobuf.Internal.EnumVerifier 
          internalGetVerifier() {
        return BrushModeVerifier.INSTANCE;
      }

      public static final class BrushModeVerifier implements
           com.google.protobuf.Internal.EnumVerifier {
              static final com.google.protobuf.Internal.EnumVerifier
                  INSTANCE = new BrushModeVerifier();
              private BrushModeVerifier() {}
              @Override
              public boolean isInRange(int number) {
                return BrushMode.forNumber(number) != null;
              }
        };

      private final int value;

      private BrushMode(int value) {
        this.value = value;
      }

    }

    public interface PointOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

      /**
       * <code>float x = 1;</code>
       */
      float getX();

      /**
       * <code>float y = 2;</code>
       */
      float getY();
    }
    public  static final class Point extends
        com.google.protobuf.GeneratedMessageLite<
            Point, Point.Builder> implements
        PointOrBuilder {
      private Point() {
      }
      public static final int X_FIELD_NUMBER = 1;
      private float x_;
      /**
       * <code>float x = 1;</code>
       */
      @Override
      public float getX() {
        return x_;
      }
      /**
       * <code>float x = 1;</code>
       */
      private void setX(float value) {
        x_ = value;
      }
      /**
       * <code>float x = 1;</code>
       */
      private void clearX() {
        x_ = 0F;
      }

      public static final int Y_FIELD_NUMBER = 2;
      private float y_;
      /**
       * <code>float y = 2;</code>
       */
      @Override
      public float getY() {
        return y_;
      }
      /**
       * <code>float y = 2;</code>
       */
      private void setY(float value) {
        y_ = value;
      }
      /**
       * <code>float y = 2;</code>
       */
      private void clearY() {
        y_ = 0F;
      }

      public static Point parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Point parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Point parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Point parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Point parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Point parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Point parseFrom(java.io.InputStream input)
          throws  com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Point parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws  com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Point parseDelimitedFrom(java.io.InputStream input)
          throws  com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Point parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws  com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Point parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws  com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Point parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws  com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(Point prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            Point, Builder> implements
          PointOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }


        /**
         * <code>float x = 1;</code>
         */
        @Override
        public float getX() {
          return instance.getX();
        }
        /**
         * <code>float x = 1;</code>
         */
        public Builder setX(float value) {
          copyOnWrite();
          instance.setX(value);
          return this;
        }
        /**
         * <code>float x = 1;</code>
         */
        public Builder clearX() {
          copyOnWrite();
          instance.clearX();
          return this;
        }

        /**
         * <code>float y = 2;</code>
         */
        @Override
        public float getY() {
          return instance.getY();
        }
        /**
         * <code>float y = 2;</code>
         */
        public Builder setY(float value) {
          copyOnWrite();
          instance.setY(value);
          return this;
        }
        /**
         * <code>float y = 2;</code>
         */
        public Builder clearY() {
          copyOnWrite();
          instance.clearY();
          return this;
        }

      }
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      public final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new Point();
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case BUILD_MESSAGE_INFO: {
              Object[] objects = new Object[] {
                "x_",
                "y_",
              };
              String info =
                  "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0001\u0002" +
                  "\u0001";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            com.google.protobuf.Parser<Point> parser = PARSER;
            if (parser == null) {
              synchronized (Point.class) {
                parser = PARSER;
                if (parser == null) {
                    PARSER =
                        parser =
                            new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Point>(
                                DEFAULT_INSTANCE);
                }
              }
            }
            return parser;
          }
          case GET_MEMOIZED_IS_INITIALIZED: {
            return (byte) 1;
          }
        }
        // Any other request, SET_MEMOIZED_IS_INITIALIZED included, is rejected.
        throw new NullPointerException();
      }


      private static final Point DEFAULT_INSTANCE;
      static {
        Point defaultInstance = new Point();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          Point.class, defaultInstance);
      }

      public static Point getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<Point> PARSER;

      public static com.google.protobuf.Parser<Point> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    public static final int BRUSH_MODE_FIELD_NUMBER = 1;
    private int brushMode_;
    /**
     * <code>Stroke.BrushMode brush_mode = 1;</code>
     */
    @Override
    public int getBrushModeValue() {
      return brushMode_;
    }
    /**
     * <code>Stroke.BrushMode brush_mode = 1;</code>
     */
    private void setBrushModeValue(int value) {
      brushMode_ = value;
    }
    /**
     * <code>Stroke.BrushMode brush_mode = 1;</code>
     */
    @Override
    public BrushMode getBrushMode() {
      BrushMode result = BrushMode.forNumber(brushMode_);
      return result == null ? BrushMode.UNRECOGNIZED : result;
    }
    /**
     * <code>Stroke.BrushMode brush_mode = 1;</code>
     */
    private void setBrushMode(BrushMode value) {
      brushMode_ = value.getNumber();

    }
    /**
     * <code>Stroke.BrushMode brush_mode = 1;</code>
     */
    private void clearBrushMode() {

      brushMode_ = 0;
    }

    public static final int POINT_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.ProtobufList<Point> point_;
    /**
     * <code>repeated Stroke.Point point = 2;</code>
     */
    @Override
    public java.util.List<Point> getPointList() {
      return point_;
    }
    public java.util.List<? extends PointOrBuilder>
        getPointOrBuilderList() {
      return point_;
    }
    /**
     * <code>repeated Stroke.Point point = 2;</code>
     */
    @Override
    public int getPointCount() {
      return point_.size();
    }
    /**
     * <code>repeated Stroke.Point point = 2;</code>
     */
    @Override
    public Point getPoint(int index) {
      return point_.get(index);
    }
    /**
     * <code>repeated Stroke.Point point = 2;</code>
     */
    public PointOrBuilder getPointOrBuilder(
        int index) {
      return point_.get(index);
    }
    private void ensurePointIsMutable() {
      com.google.protobuf.Internal.ProtobufList<Point> tmp = point_;
      if (!tmp.isModifiable()) {
        point_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated Stroke.Point point = 2;</code>
     */
    private void setPoint(
        int index, Point value) {
      value.getClass();
  ensurePointIsMutable();
      point_.set(index, value);
    }
    /**
     * <code>repeated Stroke.Point point = 2;</code>
     */
    private void addPoint(Point value) {
      value.getClass();
  ensurePointIsMutable();
      point_.add(value);
    }
    /**
     * <code>repeated Stroke.Point point = 2;</code>
     */
    private void addPoint(
        int index, Point value) {
      value.getClass();
  ensurePointIsMutable();
      point_.add(index, value);
    }
    /**
     * <code>repeated Stroke.Point point = 2;</code>
     */
    private void addAllPoint(
        Iterable<? extends Point> values) {
      ensurePointIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, point_);
    }
    /**
     * <code>repeated Stroke.Point point = 2;</code>
     */
    private void clearPoint() {
      point_ = emptyProtobufList();
    }
    /**
     * <code>repeated Stroke.Point point = 2;</code>
     */
    private void removePoint(
        int index) {
      ensurePointIsMutable();
      point_.remove(index);
    }

    public static final int IS_COMPLETED_FIELD_NUMBER = 3;
    private boolean isCompleted_;
    /**
     * <code>bool is_completed = 3;</code>
     */
    @Override
    public boolean getIsCompleted() {
      return isCompleted_;
    }
    /**
     * <code>bool is_completed = 3;</code>
     */
    private void setIsCompleted(boolean value) {
      isCompleted_ = value;
    }
    /**
     * <code>bool is_completed = 3;</code>
     */
    private void clearIsCompleted() {

      isCompleted_ = false;
    }

    public static Stroke parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Stroke parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Stroke parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Stroke parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Stroke parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Stroke parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Stroke parseFrom(java.io.InputStream input)
        throws  com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Stroke parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws  com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Stroke parseDelimitedFrom(java.io.InputStream input)
        throws  com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Stroke parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws  com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Stroke parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws  com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Stroke parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws  com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Stroke prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Stroke, Builder> implements
        StrokeOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>Stroke.BrushMode brush_mode = 1;</code>
       */
      @Override
      public int getBrushModeValue() {
        return instance.getBrushModeValue();
      }
      /**
       * <code>Stroke.BrushMode brush_mode = 1;</code>
       */
      public Builder setBrushModeValue(int value) {
        copyOnWrite();
        instance.setBrushModeValue(value);
        return this;
      }
      /**
       * <code>Stroke.BrushMode brush_mode = 1;</code>
       */
      @Override
      public BrushMode getBrushMode() {
        return instance.getBrushMode();
      }
      /**
       * <code>Stroke.BrushMode brush_mode = 1;</code>
       */
      public Builder setBrushMode(BrushMode value) {
        copyOnWrite();
        instance.setBrushMode(value);
        return this;
      }
      /**
       * <code>Stroke.BrushMode brush_mode = 1;</code>
       */
      public Builder clearBrushMode() {
        copyOnWrite();
        instance.clearBrushMode();
        return this;
      }


      /**
       * <code>repeated Stroke.Point point = 2;</code>
       */
      @Override
      public java.util.List<Point> getPointList() {
        return java.util.Collections.unmodifiableList(
            instance.getPointList());
      }
      /**
       * <code>repeated Stroke.Point point = 2;</code>
       */
      @Override
      public int getPointCount() {
        return instance.getPointCount();
      }/**
       * <code>repeated Stroke.Point point = 2;</code>
       */
      @Override
      public Point getPoint(int index) {
        return instance.getPoint(index);
      }
      /**
       * <code>repeated Stroke.Point point = 2;</code>
       */
      public Builder setPoint(
          int index, Point value) {
        copyOnWrite();
        instance.setPoint(index, value);
        return this;
      }/**
       * <code>repeated Stroke.Point point = 2;</code>
       */
      public Builder setPoint(
          int index, Point.Builder builderForValue) {
        copyOnWrite();
        instance.setPoint(index,
            builderForValue.build());
        return this;
      }
      /**
       * <code>repeated Stroke.Point point = 2;</code>
       */
      public Builder addPoint(Point value) {
        copyOnWrite();
        instance.addPoint(value);
        return this;
      }
      /**
       * <code>repeated Stroke.Point point = 2;</code>
       */
      public Builder addPoint(
          int index, Point value) {
        copyOnWrite();
        instance.addPoint(index, value);
        return this;
      }/**
       * <code>repeated Stroke.Point point = 2;</code>
       */
      public Builder addPoint(
          Point.Builder builderForValue) {
        copyOnWrite();
        instance.addPoint(builderForValue.build());
        return this;
      }
      /**
       * <code>repeated Stroke.Point point = 2;</code>
       */
      public Builder addPoint(
          int index, Point.Builder builderForValue) {
        copyOnWrite();
        instance.addPoint(index,
            builderForValue.build());
        return this;
      }
      /**
       * <code>repeated Stroke.Point point = 2;</code>
       */
      public Builder addAllPoint(
          Iterable<? extends Point> values) {
        copyOnWrite();
        instance.addAllPoint(values);
        return this;
      }
      /**
       * <code>repeated Stroke.Point point = 2;</code>
       */
      public Builder clearPoint() {
        copyOnWrite();
        instance.clearPoint();
        return this;
      }
      /**
       * <code>repeated Stroke.Point point = 2;</code>
       */
      public Builder removePoint(
          int index) {
        copyOnWrite();
        instance.removePoint(index);
        return this;
      }


      /**
       * <code>bool is_completed = 3;</code>
       */
      @Override
      public boolean getIsCompleted() {
        return instance.getIsCompleted();
      }
      /**
       * <code>bool is_completed = 3;</code>
       */
      public Builder setIsCompleted(boolean value) {
        copyOnWrite();
        instance.setIsCompleted(value);
        return this;
      }
      /**
       * <code>bool is_completed = 3;</code>
       */
      public Builder clearIsCompleted() {
        copyOnWrite();
        instance.clearIsCompleted();
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Stroke();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "brushMode_",
              "point_",
              Point.class,
              "isCompleted_",
            };
            String info =
                "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\f\u0002\u001b" +
                "\u0003\u0007";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Stroke> parser = PARSER;
          if (parser == null) {
            synchronized (Stroke.class) {
              parser = PARSER;
              if (parser == null) {
                  PARSER =
                      parser =
                          new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Stroke>(
                              DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
      }
      // Any other request, SET_MEMOIZED_IS_INITIALIZED included, is rejected.
      throw new NullPointerException();
    }


    private static final Stroke DEFAULT_INSTANCE;
    static {
      Stroke defaultInstance = new Stroke();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Stroke.class, defaultInstance);
    }

    public static Stroke getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Stroke> PARSER;

    public static com.google.protobuf.Parser<Stroke> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
