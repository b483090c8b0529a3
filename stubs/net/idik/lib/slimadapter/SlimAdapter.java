// Stand-in for the SlimAdapter library, which no registry here serves: a RecyclerView adapter
// that inflates the layout registered for the items' type and fills each row through its injector.
package net.idik.lib.slimadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SlimAdapter extends RecyclerView.Adapter<SlimAdapter.Holder> {

    public interface SlimInjector<T> {
        void onInject(T data, Injector injector);
    }

    public static class Injector {
        private final View row;

        Injector(View row) {
            this.row = row;
        }

        public Injector text(int id, CharSequence text) {
            ((TextView) row.findViewById(id)).setText(text);
            return this;
        }

        public Injector clicked(int id, View.OnClickListener listener) {
            row.findViewById(id).setOnClickListener(listener);
            return this;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View row) {
            super(row);
        }
    }

    private int layoutRes;
    private SlimInjector<Object> injector;
    private List<?> data = new ArrayList<>();

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    @SuppressWarnings("unchecked")
    public <T> SlimAdapter register(int layoutRes, SlimInjector<T> injector) {
        // Only the last registration is kept, while the library keeps one layout and injector per
        // data type.
        this.layoutRes = layoutRes;
        this.injector = (SlimInjector<Object>) injector;
        return this;
    }

    public SlimAdapter attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    public SlimAdapter updateData(List<?> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        injector.onInject(data.get(position), new Injector(holder.itemView));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
