package app.ui;

/** A reply that carries nothing; NoOpHolder stands for "no connection". */
public abstract class Holder extends Response {
}
