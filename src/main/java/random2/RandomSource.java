/*
 * Adapts a java.util.Random to RandomBase by delegating each call to the generator that getRandom
 * returns, which it asks for again on every call.
 */
package random2;

import java.util.Random;

public abstract class RandomSource extends RandomBase {

	public abstract Random getRandom();

	@Override
	public int nextBits(final int limit) {
		return RandomMath.takeBits(getRandom().nextInt(), limit);
	}

	@Override
	public int nextInt() {
		return getRandom().nextInt();
	}

	@Override
	public int nextInt(final int upperBound) {
		return getRandom().nextInt(upperBound);
	}

	@Override
	public long nextLong() {
		return getRandom().nextLong();
	}
}
