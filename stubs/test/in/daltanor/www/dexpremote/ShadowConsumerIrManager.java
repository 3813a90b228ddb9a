// Stand-in for the IR emitter, a device that the host lacks: it keeps what transmit is given.
package in.daltanor.www.dexpremote;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
	public final List<Integer> frequencies = new ArrayList<>();
	public final List<int[]> patterns = new ArrayList<>();

	@Implementation
	protected void __constructor__(Context context) {
	}

	@Implementation
	protected boolean hasIrEmitter() {
		// Always true here; the real manager reports whether the device has an emitter.
		return true;
	}

	@Implementation
	protected void transmit(int carrierFrequency, int[] pattern) {
		frequencies.add(carrierFrequency);
		patterns.add(pattern);
	}
}
