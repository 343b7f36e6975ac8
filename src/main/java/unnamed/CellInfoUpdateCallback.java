/*
 * Stores the cells returned by requestCellInfoUpdate on the waiting CellInfoTask and then runs
 * that task.
 */
package unnamed;

import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

/** Hands the answer of requestCellInfoUpdate to the waiting CellInfoTask and completes it. */
public class CellInfoUpdateCallback extends TelephonyManager.CellInfoCallback {
    public final CellInfoTask future;

    public CellInfoUpdateCallback(CellInfoTask future) {
        this.future = future;
    }

    @Override
    public void onCellInfo(List<CellInfo> cellInfo) {
        future.cellInfos = cellInfo;
        // The cells are stored before run, so the task sees them.
        future.run();
    }

    @Override
    public void onError(int errorCode, Throwable detail) {
        // On an error the task still runs, with cellInfos left as it was, so the waiter is not
        // left hanging.
        future.run();
    }
}
