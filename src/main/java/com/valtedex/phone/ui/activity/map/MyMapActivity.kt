/*
 * Lets the user pick a location on a map for the DeviceItem passed in, and returns that location
 * to the caller as activity result extras. onCreate wires up the search box, the address listener
 * and the buttons. It then calls handleIntent, which stores the device or finishes when there is
 * none, before requesting location permissions. The map fragment reports the address under the
 * camera, which fills selectedLatLng and address. The select button returns that point, while the
 * real-location button returns the fragment's latLng after a confirm dialog; both paths write the
 * same extras under two key sets plus a WGS-84 copy made by toWgs84.
 */
package com.valtedex.phone.ui.activity.map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import location.CoordTransform
import location.MapViewModel
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.R
import com.valtedex.phone.databinding.ActivityMapBinding
import com.weltario.library_map.MapFragment
import app.map.model.MyLatLngAlt
import app.map.model.MyPoiItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util2.MyDialogUtils
import app.util2.PermissionHelper
import toast.ToastUtils
import com.blankj.utilcode.util.KeyboardUtils

/**
 * 功能: 地图页面
 * - 传入 DeviceItem，若已设置定位，展示“实时位置”按钮。
 * - 获得定位权限后移动至设备经纬度；选择 POI 后可查看地址。
 * - 选择位置后，将经纬度及 wgs84 坐标字段回传给上一个页面。
 */
class MyMapActivity : BaseActivity() {

    private lateinit var binding: ActivityMapBinding
    private lateinit var viewModel: MapViewModel
    private lateinit var mapFragment: MapFragment
    private var adapter: MapAdapter? = null
    private var searchJob: Job? = null
    /**
     * Last point delivered by the address listener; it stays null until the first lookup finishes,
     * so selecting earlier returns null coordinates.
     */
    private var selectedLatLng: MyLatLngAlt? = null
    private var address: String = ""
    private var deviceItem: DeviceItem? = null
    private var packageName:String="";

    companion object {
        const val KEY_LATITUDE = "latitude"
        const val KEY_LONGITUDE = "longitude"
        const val KEY_ALTITUDE = "altitude"
        const val KEY_REAL_LOCATION = "realLocation"

        /**
         * Opens the map page for a result; a null requestCode becomes -1, and with a negative code
         * Android starts the activity but delivers no result back.
         */
        fun start(
            activity: Activity,
            deviceItem: DeviceItem,
            requestCode: Int? = -1
        ) {
            val intent = Intent(activity, MyMapActivity::class.java).apply {
                putExtra("deviceItem", deviceItem)
            }
            activity.startActivityForResult(intent, requestCode ?: -1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[MapViewModel::class.java]
        setBaseViewModel(viewModel)
        setStatusBarDarkMode(true)
        //隐藏标题
        binding.pageHeaderContainerInclude.headerLayoutTitleTv.visibility=View.GONE
        //返回事件
        binding.pageHeaderContainerInclude.run {
            headerLayoutBtnBack.setOnClickListener {
                finish()
            }
        }
        packageName=intent.getStringExtra("packageName")?:""
        adapter = MapAdapter(
            mutableListOf(),
            object : MapAdapter.MapActionListener {
                // Besides moving the camera, focus is handed to the search field's parent so the
                // focus listener below hides the result list, and the keyboard is closed.
                override fun onItemClick(item: MyPoiItem) {
                    mapFragment.moveCameraTo(item.latLng)
                    binding.etKeyword.clearFocus()
                    (binding.etKeyword.parent as View).requestFocus()
                    KeyboardUtils.hideSoftInput(binding.root)
                }
            }
        )
        //搜索列表
        binding.searchResultRv.adapter = adapter
        binding.tvBtnRealLocation.setOnClickListener {
            MyDialogUtils.showCustomConfirm(
                this,
                "温馨提示",
                "开启实时位置将不再显示虚拟位置",
                cancelText = "取消",
                confirmTitle = "确定",
                confirmColor = getColor(R.color.dialogConfirmText),
                listener = { confirm ->
                    if (confirm) {
                        onRealLocationConfirmed()
                    }
                }
            )
        }
        mapFragment = supportFragmentManager.findFragmentById(R.id.mapFragmentContainer) as MapFragment
        // 监听地址信息
        mapFragment.setOnSearchAddressListener { loading, latLng, addr ->
            if (loading) {
                binding.pbCurrentAddressLoading.visibility = View.VISIBLE
                binding.tvCurrentAddress.text="加载中..."
            }else{
                selectedLatLng = latLng
                address = addr
                binding.pbCurrentAddressLoading.visibility = View.GONE
                binding.tvCurrentAddress.text = addr
            }
        }
        // Clearing the text also triggers afterTextChanged with an empty keyword, which hides the
        // clear icon; the list is emptied here because that path does not touch the adapter.
        binding.ivKeywordClear.setOnClickListener {
            binding.etKeyword.setText("")
            adapter?.clearItems()
            binding.searchLoading.visibility = View.GONE
        }
        binding.etKeyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Each non-empty edit cancels the previous search job and starts a new one; empty text
            // only hides the clear button and spinner, leaving the last results in the adapter.
            override fun afterTextChanged(s: Editable?) {
                val keyword = s?.toString()
                if (!keyword.isNullOrEmpty()) {
                    binding.ivKeywordClear.visibility = View.VISIBLE
                    binding.searchLoading.visibility = View.VISIBLE
                    searchJob?.cancel()
                    searchJob = lifecycleScope.launch {
                        mapFragment.searchPoi(keyword) { result ->
                            // 关键字已变化时忽略旧的搜索结果
                            if (binding.etKeyword.text.toString() != keyword) {
                                return@searchPoi
                            }
                            // Reached only when the result matches the current text, so the
                            // spinner stays visible while a newer search is still pending.
                            binding.searchLoading.visibility = View.GONE
                            adapter?.replaceItems(result.result)
                        }
                    }
                }else{
                    binding.ivKeywordClear.visibility = View.GONE
                    binding.searchLoading.visibility = View.GONE
                }
            }
        })
        // The result list is shown only while the search field holds focus, which is why item
        // clicks move focus away.
        binding.etKeyword.onFocusChangeListener= View.OnFocusChangeListener { v, hasFocus ->
            // 显示或隐藏列表
            binding.searchResultRv.visibility=if (hasFocus) View.VISIBLE else View.GONE
        }
        // Returns the last point from the address listener. If none was resolved, lat and lng are
        // null, the !! in toWgs84 throws and is caught, so the wgs extras also carry null.
        binding.tvBtnSelect.setOnClickListener {
            val result = Intent()
            val lat = selectedLatLng?.latitude
            val lng = selectedLatLng?.longitude
            val alt = selectedLatLng?.altitude
            // The same values go under the KEY_ constants and under the short keys real, lat, lng
            // and alt, so a caller reading either set gets the result.
            result.putExtra(KEY_REAL_LOCATION, false)
            result.putExtra(KEY_LATITUDE, lat)
            result.putExtra(KEY_LONGITUDE, lng)
            result.putExtra(KEY_ALTITUDE, alt)
            result.putExtra("real", false)
            result.putExtra("lat", lat)
            result.putExtra("lng", lng)
            result.putExtra("alt", alt)
            val wgs = toWgs84(lat, lng, alt)
            result.putExtra("wgs_latitude", wgs.latitude)
            result.putExtra("wgs_longitude", wgs.longitude)
            result.putExtra("wgs_altitude", wgs.altitude)
            setResult(Activity.RESULT_OK, result)
            finish()
        }
        // Must run before the permission request so deviceItem is set when the grant callback
        // reads it; a missing device finishes the page.
        handleIntent(intent)
        PermissionHelper.DEFAULT.requestGivenPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            { _, allGranted ->
                if (allGranted) {
                    // The layer is refreshed only when every requested permission is granted; a
                    // device without isLocationSet leaves the camera where it is.
                    mapFragment.refreshLocationLayer()
                    // 授权后延迟定位至设备位置
                    deviceItem?.takeIf { it.isLocationSet }?.let { device ->
                        Handler(Looper.getMainLooper())
                            .postDelayed({
                                moveToDeviceLocation(device)
                            }, 1000)
                    }
                }
            },
            { _, _ ->
                ToastUtils.show(this, "未授予定位权限，无法获取实时位置", 0)
            }
        )
    }

    /**
     * A new intent replaces deviceItem and updates the button visibility, but does not move the
     * camera.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        val device = intent?.getParcelableExtra<DeviceItem>("deviceItem")
        if (device == null) {
            finish()
            return
        }
        deviceItem = device
        updateRealLocationButton()
    }

    /**
     * Does nothing while deviceItem is null, so the button then keeps the visibility it already
     * has.
     */
    private fun updateRealLocationButton() {
        deviceItem?.let { device ->
            if (device.isLocationSet) {
                binding.tvBtnRealLocation.visibility=View.VISIBLE
            } else {
                binding.tvBtnRealLocation.visibility=View.GONE
            }
        }
    }

    private fun moveToDeviceLocation(device: DeviceItem) {
        // Missing device coordinates fall back to 0.0, so a device with isLocationSet but no
        // latitude moves the camera to 0,0.
        val lat = device.latitude ?: 0.0
        val lng = device.longitude ?: 0.0
        val alt = device.altitude ?: 0.0
        mapFragment.moveCameraTo(lat, lng, alt)
    }

    /**
     * Unlike the select button, this reads mapFragment.latLng directly rather than selectedLatLng,
     * and sets the real flag to true under both key sets.
     */
    private fun onRealLocationConfirmed() {
        val intent = Intent()
        val lat = mapFragment.latLng.latitude
        val lng = mapFragment.latLng.longitude
        val alt = mapFragment.latLng.altitude
        intent.putExtra(KEY_REAL_LOCATION, true)
        intent.putExtra(KEY_LATITUDE, lat)
        intent.putExtra(KEY_LONGITUDE, lng)
        intent.putExtra(KEY_ALTITUDE, alt)
        intent.putExtra("real", true)
        intent.putExtra("lat", lat)
        intent.putExtra("lng", lng)
        intent.putExtra("alt", alt)
        val wgs = toWgs84(lat, lng, alt)
        intent.putExtra("wgs_latitude", wgs.latitude)
        intent.putExtra("wgs_longitude", wgs.longitude)
        intent.putExtra("wgs_altitude", wgs.altitude)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 坐标转 wgs84，转换失败时保留原坐标
     */
    fun toWgs84(lat: Double?, lng: Double?, alt: Double?): MyLatLngAlt {
        // Altitude is copied unchanged because only latitude and longitude go through gcjToWgs84,
        // whose array is read as latitude at index 0 and longitude at index 1.
        val out = MyLatLngAlt()
        out.altitude = alt
        try {
            val arr = CoordTransform.gcjToWgs84(lat!!, lng!!)
            out.latitude = arr[0]
            out.longitude = arr[1]
        } catch (e: Exception) {
            out.latitude = lat
            out.longitude = lng
        }
        return out
    }
}
