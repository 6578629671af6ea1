/*
 * The offer the activity shows in its offer dialog (TaskRunner2 kind 20).
 */
package offers;

public class OfferPlan {
}
