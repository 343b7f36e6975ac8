/*
 * A FutureTask whose callable does nothing and returns null; it also carries a public CellInfo
 * list that stays null until something assigns it.
 */
package unnamed;

import android.telephony.CellInfo;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class CellInfoTask extends FutureTask {
    public List<CellInfo> cellInfos = null;

    public CellInfoTask() {
        super(new Callable() {
            @Override
            public Object call() {
                return null;
            }
        });
    }
}
