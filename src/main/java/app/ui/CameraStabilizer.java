/*
 * Renders the camera texture into a small offscreen texture each frame, reads it back to the CPU,
 * and estimates horizontal, vertical and roll motion between frames from luma row and column
 * profiles. The estimates build up a running position in a SpringTracker, which is then smoothed
 * with filters that depend on how fast the image is moving. The gap between the running and
 * smoothed positions, limited by the crop margins, is stored as the correction in prevX, prevY and
 * prevZ. stabilize creates, binds and deletes GL objects and reads pixels, so it needs a current
 * GL context. Readback time is averaged and logged with the latest estimates at most every two
 * seconds.
 */
package app.ui;

import static android.opengl.GLES20.*;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class CameraStabilizer {

	public final StateSupplier host;
	public final StateSupplier renderer;
	public final SpringTracker motion;
	/**
	 * Time of the last log line, compared against each frame's time to space logging at least two
	 * seconds apart.
	 */
	public long lastLogNanos;
	/**
	 * Time of the previous stabilize call; 0 means no earlier frame, which selects the 1/30 s
	 * default interval.
	 */
	public long lastFrameNanos;
	/**
	 * GL handles for the offscreen target; 0 means not yet created or deleted, which forces
	 * recreation on the next call.
	 */
	public int framebufferId;
	public int textureId;
	/**
	 * Size of the current scan texture, compared with the newly computed scan size to decide when
	 * to reallocate.
	 */
	public int texWidth;
	public int texHeight;
	/**
	 * Direct buffer filled by glReadPixels and copied into pixels; both hold 4 bytes per scan
	 * pixel.
	 */
	public ByteBuffer pixelBuffer;
	public byte[] pixels;
	/**
	 * Sum and count of readback times since the last log line; both are cleared after each log.
	 */
	public double totalReadMs;
	public int readCount;
	/**
	 * Moving average of readback time, kept separately from the per-log average; volatile, so
	 * other threads see the latest value.
	 */
	public volatile double avgReadMs;

	public CameraStabilizer(final StateSupplier host, final StateSupplier renderer) {
		this.host = host;
		this.renderer = renderer;
		pixels = new byte[0];
		motion = new SpringTracker();
	}

	public final void stabilize(
			final int cameraTextureId,
			final float[] st,
			final float aspectRatio,
			final float scale,
			final float offset) {
		// With no uniform cache the frame is skipped before any GL work.
		final var cache = host.owner.uniforms;
		final UniformCache shaderParams;
		if (cache != null) {
			shaderParams = cache;
		} else {
			return;
		}
		// NaN, infinite, zero or negative aspect ratios fall back to 1; NaN fails both
		// comparisons.
		final float safeAspect = Math.abs(aspectRatio) <= Float.MAX_VALUE && aspectRatio > 0.0f
				? aspectRatio
				: 1.0f;
		final int scanWidth;
		final int scanHeight;
		// The short side of the scan is fixed at 96 pixels and the long side is scaled by the
		// aspect ratio, then passed to h0.h_2.f with 96 and 256; for aspect 16/9 the scaled value
		// is round(170.67) = 171.
		if (safeAspect < 1.0f) {
			scanHeight = h0.h_2.f(Math.round((float) 96 / safeAspect), 96, 256);
			scanWidth = 96;
		} else {
			scanWidth = h0.h_2.f(Math.round((float) 96 * safeAspect), 96, 256);
			scanHeight = 96;
		}

		// The texture and framebuffer are rebuilt whenever the scan size changes or either handle
		// is missing, and the old objects are deleted first.
		if (scanWidth != texWidth
				|| scanHeight != texHeight
				|| textureId == 0
				|| framebufferId == 0) {
			final var ids = new int[1];
			if (textureId != 0) {
				ids[0] = textureId;
				glDeleteTextures(1, ids, 0);
				textureId = 0;
			}
			if (framebufferId != 0) {
				ids[0] = framebufferId;
				glDeleteFramebuffers(1, ids, 0);
				framebufferId = 0;
			}
			texWidth = scanWidth;
			texHeight = scanHeight;
			final var textureHandle = new int[1];
			glGenTextures(1, textureHandle, 0);
			textureId = textureHandle[0];
			glBindTexture(3553, textureId);
			glTexImage2D(3553, 0, 32856, texWidth, texHeight, 0, 6408, 5121, null);
			glTexParameteri(3553, 10241, 9729);
			glTexParameteri(3553, 10240, 9729);
			final var framebufferHandle = new int[1];
			glGenFramebuffers(1, framebufferHandle, 0);
			framebufferId = framebufferHandle[0];
			glBindFramebuffer(36160, framebufferId);
			glFramebufferTexture2D(36160, 36064, 3553, textureId, 0);
			glBindFramebuffer(36160, 0);
			// Both readback stores are sized at 4 bytes per pixel; a 171x96 scan needs 65,664
			// bytes.
			final var buffer =
					ByteBuffer.allocateDirect(texWidth * texHeight * 4)
							.order(ByteOrder.nativeOrder());
			pixelBuffer = buffer;
			pixels = new byte[texWidth * texHeight * 4];
			// Tracker state is reset so estimates restart at the new scan size.
			motion.reset();
			// If generation produced a zero handle the frame stops here, and the next call tries
			// again because the condition above still holds.
			if (textureId == 0 || framebufferId == 0) {
				return;
			}
		}

		final var frameTime = System.nanoTime();
		// A gap of more than 0.5 s between calls resets tracking.
		if (lastFrameNanos != 0L && frameTime - lastFrameNanos > 500000000L) {
			motion.reset();
		}
		// Despite its name, this is the frame interval in seconds, with 1/30 s used for the first
		// frame; a 40 ms gap gives 0.04.
		final var blendAlpha =
				lastFrameNanos == 0L ? 0.033333335f : (float) (frameTime - lastFrameNanos) / 1.0E9f;
		lastFrameNanos = frameTime;

		glBindFramebuffer(36160, framebufferId);
		glViewport(0, 0, texWidth, texHeight);
		// The camera frame is drawn at scan size into the offscreen framebuffer, with scale,
		// offset, roll and mirror uniforms set to neutral values.
		glUseProgram(shaderParams.program);
		renderer.bind();
		glActiveTexture(33984);
		glBindTexture(36197, cameraTextureId);
		glUniform1i(shaderParams.uniformLocation("u_cam"), 0);
		glUniformMatrix4fv(shaderParams.uniformLocation("u_st"), 1, false, st, 0);
		glUniform2f(shaderParams.uniformLocation("u_camScale"), 1.0f, 1.0f);
		glUniform2f(shaderParams.uniformLocation("u_camRot"), 1.0f, 0.0f);
		glUniform2f(shaderParams.uniformLocation("u_camOff"), 0.0f, 0.0f);
		glUniform3f(shaderParams.uniformLocation("u_camRoll"), 1.0f, 0.0f, 1.0f);
		glUniform4f(shaderParams.uniformLocation("u_camBg"), 0.0f, 0.0f, 0.0f, 0.0f);
		glUniform1f(shaderParams.uniformLocation("u_camMirror"), 0.0f);
		glDrawArrays(4, 0, 3);

		final var buffer = pixelBuffer;
		if (buffer == null) {
			return;
		}
		// clear resets the position so the read starts writing at index 0.
		buffer.clear();
		final var readStart = System.nanoTime();
		glReadPixels(0, 0, texWidth, texHeight, 6408, 5121, buffer);
		final var readMs = (double) (System.nanoTime() - readStart) / 1000000.0;
		totalReadMs += readMs;
		readCount++;
		// The first sample seeds the average, and later samples are blended at 0.95/0.05; an
		// average of 4.0 ms and a 6.0 ms read give 4.1 ms.
		avgReadMs = avgReadMs <= 0.0 ? readMs : (avgReadMs * 0.95 + readMs * 0.05);

		// The framebuffer stays bound until after the read, which reads from it.
		glBindFramebuffer(36160, 0);
		buffer.rewind();
		buffer.get(pixels, 0, texWidth * texHeight * 4);

		// Luma profiles of the scan drive the shift and roll estimates.
		final var tracker = motion;
		final var data = pixels;
		final var width = texWidth;
		final var height = texHeight;
		final var bottomColumns = tracker.bottomColumnProfile;
		final var topColumns = tracker.topColumnProfile;
		final var rightRows = tracker.rightRowProfile;
		final var leftRows = tracker.leftRowProfile;
		final var rows = tracker.rowProfile;
		final var columns = tracker.columnProfile;
		// Scans smaller than 8 pixels on a side skip estimation, but the log step below still
		// runs.
		if (width >= 8 && height >= 8 && data.length >= width * height * 4) {
			columns.prepare(width);
			rows.prepare(height);
			leftRows.prepare(height);
			rightRows.prepare(height);
			topColumns.prepare(width);
			bottomColumns.prepare(width);
			final int halfWidth = width / 2;
			final int halfHeight = height / 2;
			final float[] columnSums = columns.values;
			final float[] rowMeans = rows.values;
			final float[] leftRowMeans = leftRows.values;
			final float[] rightRowMeans = rightRows.values;
			final float[] topColumnSums = topColumns.values;
			final float[] bottomColumnSums = bottomColumns.values;
			float total = 0.0f;
			int pixel = 0;
			for (int y = 0; y < height; y++) {
				// Rows in the upper half add to the top column profile, and the remaining rows add
				// to the bottom one.
				final float[] halfColumnSums = y < halfHeight ? topColumnSums : bottomColumnSums;
				float leftSum = 0.0f;
				float rightSum = 0.0f;
				for (int x = 0; x < width; x++) {
					// Integer luma weights summing to 256.
					final float luma = (data[pixel] & 0xff) * 77
							+ (data[pixel + 1] & 0xff) * 150
							+ (data[pixel + 2] & 0xff) * 29;
					// The weights sum to 256, so one luma value lies between 0 and 65,280.
					columnSums[x] += luma;
					halfColumnSums[x] += luma;
					if (x < halfWidth) {
						leftSum += luma;
					} else {
						rightSum += luma;
					}
					pixel += 4;
				}
				final float rowSum = leftSum + rightSum;
				// For an odd width the right half gets the extra column; width 171 gives halfWidth
				// 85 and 86 right columns.
				rowMeans[y] = rowSum / width;
				leftRowMeans[y] = leftSum / halfWidth;
				rightRowMeans[y] = rightSum / (width - halfWidth);
				total += rowSum;
			}
			// Column sums become means over the rows that fed them; a height of 96 gives 48 rows
			// per half.
			for (int x = 0; x < width; x++) {
				columnSums[x] /= (float) height;
				topColumnSums[x] /= (float) halfHeight;
				bottomColumnSums[x] /= (float) (height - halfHeight);
			}
			// A completely black scan gives a total of 0, which is passed to every shift estimate
			// as no signal.
			final boolean hasSignal = total > 0.0f;
			final float widthF = width;
			// Search windows are 12% of the dimension, with a minimum of 2; 171 gives 20 and 96
			// gives 11.
			final int columnWindow = Math.max(2, (int) (widthF * 0.12f));
			final float heightF = height;
			final int rowWindow = Math.max(2, (int) (heightF * 0.12f));
			final Float columnShift = columns.estimateShift(columnWindow, hasSignal);
			float roll = Float.NaN;
			// Shifts are normalised by scan size, and a missing estimate becomes NaN; only finite
			// shifts are added, so accumX and accumY hold running positions.
			tracker.lastValueX = columnShift != null ? columnShift.floatValue() / widthF : Float.NaN;
			final Float rowShift = rows.estimateShift(rowWindow, hasSignal);
			tracker.lastValueY = rowShift != null ? rowShift.floatValue() / heightF : Float.NaN;
			if (!Float.isNaN(tracker.lastValueX)) {
				tracker.accumX += tracker.lastValueX;
			}
			if (!Float.isNaN(tracker.lastValueY)) {
				tracker.accumY += tracker.lastValueY;
			}
			// Here an invalid aspect ratio falls back to the scan's own width over height, not to
			// 1.
			float aspect = aspectRatio;
			if (!(Math.abs(aspect) <= Float.MAX_VALUE) || !(aspect > 0.0f)) {
				aspect = widthF / heightF;
			}
			final Float leftShift = leftRows.estimateShift(rowWindow, hasSignal);
			final Float rightShift = rightRows.estimateShift(rowWindow, hasSignal);
			final Float topShift = topColumns.estimateShift(columnWindow, hasSignal);
			final Float bottomShift = bottomColumns.estimateShift(columnWindow, hasSignal);
			float rollSum;
			float weightSum;
			// Roll comes from opposite vertical shifts of the left and right halves, weighted by
			// (aspect/2)², and from opposite horizontal shifts of the top and bottom halves,
			// weighted by 0.25. The result is their weighted mean, or NaN if neither pair exists;
			// aspect 1.78 gives a left/right weight of about 0.79.
			if (leftShift != null && rightShift != null) {
				final float halfAspect = aspect * 0.5f;
				final float weight = halfAspect * halfAspect;
				rollSum = (rightShift - leftShift) * 2.0f / heightF / aspect * weight + 0.0f;
				weightSum = weight + 0.0f;
			} else {
				rollSum = 0.0f;
				weightSum = 0.0f;
			}
			if (topShift != null && bottomShift != null) {
				rollSum += (bottomShift - topShift) * (-2.0f * aspect) / widthF * 0.25f;
				weightSum += 0.25f;
			}
			if (weightSum > 0.0f) {
				roll = rollSum / weightSum;
			}
			tracker.lastValueZ = roll;
			if (!Float.isNaN(roll)) {
				tracker.accumRoll += tracker.lastValueZ;
			}
			final float dt = h0.h_2.e(blendAlpha, 0.0f, 0.1f);
			if (dt > 0.0f) {
				// The blend factor is 1 - exp(-dt·2π·0.6); at dt = 1/30 this is about 0.118.
				final float alpha = 1.0f - (float) Math.exp(-dt * 2.0f * 3.1415927f * 0.6f);
				// Missing measurements count as zero rate. Each per-second rate goes through two
				// m_2.a stages, with velocity* holding the first stage and smoothVelocity* the
				// second.
				final float rateX = Float.isNaN(tracker.lastValueX) ? 0.0f : tracker.lastValueX / dt;
				final float rateY = Float.isNaN(tracker.lastValueY) ? 0.0f : tracker.lastValueY / dt;
				final float rateRoll = Float.isNaN(tracker.lastValueZ) ? 0.0f : tracker.lastValueZ / dt;
				final float velocityX = tracker.velocityX;
				final float filteredX = tracker.velocityX =
						androidx.activity.m_2.a(rateX, velocityX, alpha, velocityX);
				final float smoothVelocityX = tracker.smoothVelocityX;
				tracker.smoothVelocityX =
						androidx.activity.m_2.a(filteredX, smoothVelocityX, alpha, smoothVelocityX);
				final float velocityY = tracker.velocityY;
				final float filteredY = tracker.velocityY =
						androidx.activity.m_2.a(rateY, velocityY, alpha, velocityY);
				final float smoothVelocityY = tracker.smoothVelocityY;
				tracker.smoothVelocityY =
						androidx.activity.m_2.a(filteredY, smoothVelocityY, alpha, smoothVelocityY);
				final float velocityRoll = tracker.velocityRoll;
				final float filteredRoll = tracker.velocityRoll =
						androidx.activity.m_2.a(rateRoll, velocityRoll, alpha, velocityRoll);
				final float smoothVelocityRoll = tracker.smoothVelocityRoll;
				tracker.smoothVelocityRoll =
						androidx.activity.m_2.a(filteredRoll, smoothVelocityRoll, alpha, smoothVelocityRoll);
			}
			final float smoothX = tracker.smoothX;
			// The gain depends on the frame interval and the smoothed velocity, and roll uses its
			// own constants, 0.03 and 0.1.
			final float rateGainX = tracker.followRate(dt, tracker.smoothVelocityX, 0.05f, 0.04f);
			tracker.smoothX = androidx.activity.m_2.a(tracker.accumX, tracker.smoothX, rateGainX, smoothX);
			final float smoothY = tracker.smoothY;
			final float rateGainY = tracker.followRate(dt, tracker.smoothVelocityY, 0.05f, 0.04f);
			tracker.smoothY = androidx.activity.m_2.a(tracker.accumY, tracker.smoothY, rateGainY, smoothY);
			final float smoothRoll = tracker.smoothRoll;
			final float rateGainRoll = tracker.followRate(dt, tracker.smoothVelocityRoll, 0.03f, 0.1f);
			tracker.smoothRoll =
					androidx.activity.m_2.a(tracker.accumRoll, tracker.smoothRoll, rateGainRoll, smoothRoll);
			// scale and offset act as horizontal and vertical crop margins in frame-height units,
			// which is why the log labels them margin.
			float marginX = h0.h_2.e(scale, 0.0f, 0.5f);
			float marginY = h0.h_2.e(offset, 0.0f, 0.5f);
			final float halfFrame = aspect * 0.5f;
			final float extentX = (0.5f - marginX) * aspect;
			final float extentY = 0.5f - marginY;
			// If both margins are 0.1 at aspect 1.78, the two ratios are 0.444 and 0.141, so
			// rollMargin is 0.070 rad (about 4°).
			final float min = Math.min(
					extentY > 0.0f ? (halfFrame - extentX) / extentY : 0.0f,
					extentX > 0.0f ? (0.5f - extentY) / extentX : 0.0f);
			final float rollMargin = (min < 0.0f ? 0.0f : min) * 0.5f;
			final float rollCorrection =
					MathUtil.clampMagnitude(tracker.accumRoll - tracker.smoothRoll, rollMargin);
			// smoothRoll is rewritten so that accumRoll minus smoothRoll equals the applied
			// correction.
			tracker.smoothRoll = tracker.accumRoll - rollCorrection;
			final double angle = rollCorrection;
			final float cos = (float) Math.cos(angle);
			final float absSin = Math.abs((float) Math.sin(angle));
			// Once rotated, the margins are recomputed from the rotated crop's bounding box, so
			// translation only uses the room rotation leaves; negative results become 0.
			if (rollCorrection != 0.0f) {
				final float remaining = (halfFrame - (extentY * absSin + extentX * cos)) / aspect;
				marginX = remaining < 0.0f ? 0.0f : remaining;
			}
			if (rollCorrection != 0.0f) {
				marginY = 0.5f - (extentY * cos + extentX * absSin);
				if (marginY < 0.0f) {
					marginY = 0.0f;
				}
			}
			final float correctionX = MathUtil.clampMagnitude(tracker.accumX - tracker.smoothX, marginX);
			final float correctionY = MathUtil.clampMagnitude(tracker.accumY - tracker.smoothY, marginY);
			// As with roll, the smoothed positions are pulled back so their distance from the
			// running position equals the applied correction.
			tracker.smoothX = tracker.accumX - correctionX;
			tracker.smoothY = tracker.accumY - correctionY;
			tracker.prevX = correctionX;
			tracker.prevY = correctionY;
			tracker.prevZ = rollCorrection;
		}

		// The logged read time is the mean since the previous log, not avgReadMs.
		if (frameTime - lastLogNanos <= 2000000000L) {
			return;
		}
		lastLogNanos = frameTime;
		Log.i(
				"QualaZa",
				String.format(
						"stab: scan "
								+ texWidth
								+ "x"
								+ texHeight
								+ ", shift %.4f %.4f, corr %.4f %.4f (margin %.3f %.3f), roll %.2f"
									+ " corr %.2f deg, read %.1f ms",
						motion.lastValueX,
						motion.lastValueY,
						motion.prevX,
						motion.prevY,
						scale,
						offset,
						Math.toDegrees((double) motion.lastValueZ),
						Math.toDegrees((double) motion.prevZ),
						readCount > 0 ? totalReadMs / (double) readCount : 0.0));
		totalReadMs = 0.0;
		readCount = 0;
	}
}
