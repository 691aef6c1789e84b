/*
 * Stand-in for the Play Store's in-app review service, tests only (shadow of
 * ReviewManagerFactory.create): on a phone the review manager binds to the Play Store app, which
 * no run has, so its request would never be answered. Here create hands out the review library's
 * own FakeReviewManager (com.google.android.play.core.review.testing): the request for a review
 * succeeds, and the review flow, launched, comes back at once without showing anything, as the
 * Play Store does when it shows no review. The app's code around it stays.
 */
package standin.review;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ReviewManagerFactory.class)
public class ShadowReviewService {

    @Implementation
    protected static ReviewManager create(Context context) {
        return new FakeReviewManager(context);
    }
}
