package com.talsanor.blouses.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsanor.blouses.R;

/**
 * A fragment showing a grid of navigation categories.
 * <p/>
 * Activities containing this fragment MUST implement the
 * interface.
 */
public class CommonFragment extends Fragment {

    /**
     * Argument keys for the bundle built in newInstance and read back in onCreate.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_NAV_CATG    = "nav-catg";
    /**
     * Defaults stay in force when the fragment is created without arguments.
     */
    private int mColumnCount = 2;
    private int mNavCategory = 0;

    private OnCommonFragmentInteractionListener mListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CommonFragment() {
    }

    @SuppressWarnings("unused")
    public static CommonFragment newInstance(int columnCount, int navCategory) {
        CommonFragment fragment = new CommonFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putInt(ARG_NAV_CATG, navCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            mNavCategory = getArguments().getInt(ARG_NAV_CATG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            // The adapter receives the listener captured in onAttach, so onAttach must have run
            // before the view is created.
            recyclerView.setAdapter(new CommonRecyclerViewAdapter(context, mColumnCount, mNavCategory, mListener));
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the hosting context cannot receive category clicks.
        if (context instanceof OnCommonFragmentInteractionListener) {
            mListener = (OnCommonFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the adapter's click handler checks for null, so clicks after detach
        // are ignored.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnCommonFragmentInteractionListener {
        void onCommonFragmentInteraction(int navCategory, int subNavCategory);
    }
}
