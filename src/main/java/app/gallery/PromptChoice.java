/*
 * One answer of the autosave prompt, handed to the prompt's callback as it is.
 */
package app.gallery;

public class PromptChoice {
}
