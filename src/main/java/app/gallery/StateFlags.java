package app.gallery;

public final class StateFlags {
   public boolean first;
   public boolean second;
   public boolean third;
}
