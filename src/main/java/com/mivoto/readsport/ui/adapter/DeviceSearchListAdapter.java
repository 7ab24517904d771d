/*
 * Shows scanned Device entries in the platform's two-line list row, with the name on the first
 * line and the address on the second. setData swaps in a whole new list and redraws.
 */
package com.mivoto.readsport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivoto.readsport.ProductNeed.entity.Device;

import java.util.List;

/** The devices found by a scan: name and address. */
public class DeviceSearchListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final, because setData replaces it. It must not be null, since getCount calls size()
     * without a check.
     */
    private List<Device> devices;

    public DeviceSearchListAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    public void setData(List<Device> devices) {
        this.devices = devices;
        // Makes the attached list re-read getCount and rebind its rows; without this it keeps
        // showing the old devices.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Device getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered; reused rows get both texts set again
            // below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Device device = devices.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(device.getDeviceName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getDeviceAddr());
        return convertView;
    }
}
