/*
 * Fragment whose view comes from FragmentTempBinding and which creates an APIServer for its host
 * activity. Its setup hooks, click handler and onResume hold no logic of their own.
 */
package app.mcat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.mcat.api.APIServer;
import app.mcat.databinding.FragmentTempBinding;

public class TempFragment extends Fragment implements View.OnClickListener {

    private FragmentTempBinding binding;
    private Context context;
    APIServer apiServer;

    /**
     * The argument is not read; each call returns a new, empty instance.
     */
    public static TempFragment getInstance(String s) {
        return new TempFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the container but not attached to it; initViews runs next because it sets
        // the context that APIServer needs.
        binding = FragmentTempBinding.inflate(getLayoutInflater(), container, false);

        initViews();
        setData();
        setListner();
        setColor();
        return binding.getRoot();
    }

    private void setColor() {
    }

    private void setData() {
    }

    private void initViews() {
        context = getActivity();
        apiServer = new APIServer(context);
    }

    private void setListner() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

    }
}
