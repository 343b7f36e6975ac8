package device.info.device.tester;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One instance per RecyclerView, stored in its tag under R.id.item_click_support; addTo
 * returns that instance instead of adding another attach listener.
 */
public class ItemClickSupport {
    public final RecyclerView recyclerView;
    public OnItemClickListener onItemClickListener;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                // getAdapterPosition is NO_POSITION (-1) for an item removed or awaiting layout,
                // so receivers must handle -1.
                onItemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    };
    public RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Click listeners are set only on children that attach while a listener exists;
            // children already attached when the onItemClickListener is assigned get none until they
            // re-attach.
            if (onItemClickListener != null) {
                view.setOnClickListener(clickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(recyclerView);
        }
        return itemClickSupport;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }
}
