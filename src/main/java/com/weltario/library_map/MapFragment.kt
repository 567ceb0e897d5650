/*
 * Shows an AMap map in a fragment, keeps a marker at the centre of the screen, and turns map
 * positions into addresses. The fragment passes its lifecycle calls on to the map view.
 * onViewCreated sets up the map and its listeners: each finished camera move makes the centre
 * marker jump and looks up the address under it, and each location update refills latLng and
 * currentAddress. Every lookup goes through queryAddressByLatLng, which runs the blocking geocoder
 * on the IO dispatcher and calls back on the main thread. searchPoi uses currentAddress as its
 * city filter, so it is narrowed only after a location update has resolved a city.
 */
package com.weltario.library_map

import android.Manifest
import android.content.Context
import android.graphics.Point
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.map.MapManager
import app.map.model.MyLatLngAlt
import app.map.model.MyPoiItem
import app.map.model.MyPoiSearchResult
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem as PoiItemV2
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.poisearch.PoiResult as PoiResultV2
import com.amap.api.services.poisearch.PoiSearch as PoiSearchV2
import com.valtedex.phone.R
import com.weltario.library_map.databinding.FragmentMapBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.sqrt

class MapFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold the view
     * after it is gone.
     */
    private var binding: FragmentMapBinding? = null

    private val viewBinding: FragmentMapBinding
        get() = binding!!

    private var map: AMap? = null
    /**
     * Null until the map has loaded; until then getMarkerLatLng reports 0.0, 0.0.
     */
    var centerMarker: Marker? = null

    private var geocodeSearch: GeocodeSearch? = null
    /**
     * Receives (pending, marker position, address) from queryAddressAtMarker; set through
     * setOnSearchAddressListener.
     */
    private var searchAddressListener: ((Boolean, MyLatLngAlt, String) -> Unit)? = null
    /**
     * City name from the last location lookup. It is reset to empty when each lookup starts and
     * stays empty if the lookup fails.
     */
    var currentAddress = ""
    /**
     * Changed in place by the location listener and never replaced.
     */
    val latLng = MyLatLngAlt()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMapBinding.inflate(inflater,container,false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map view is destroyed before binding is cleared, because it cannot be reached
        // afterwards.
        binding!!.map.onDestroy()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        binding!!.map.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.map.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses a safe call because binding is null once the view has been destroyed.
        binding?.map?.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map view's onCreate must run before its map is read on the next line.
        binding!!.map.onCreate(savedInstanceState)
        map = binding!!.map.map
        map?.let {
            it.moveCamera(CameraUpdateFactory.zoomTo(17f))
        }
        map?.let { map ->
            map.uiSettings.isMyLocationButtonEnabled = true // 显示默认的定位按钮
            map.uiSettings.zoomPosition = AMapOptions.ZOOM_POSITION_RIGHT_CENTER// 缩放按钮位置
            map.isMyLocationEnabled = true// 可触发定位并显示当前位置

            // 地图数据加载完毕，在这里可以 添加 覆盖物，改变地图状态等操作。
            map.setOnMapLoadedListener {
                // Adding the marker here means it is placed with the projection of a loaded map.
                addCenterMarker()
            }
            // 定位类型为定位模式
            map.myLocationType = AMap.LOCATION_TYPE_LOCATE

            map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
                override fun onCameraChange(startPos: CameraPosition) {

                }

                // Each finished move makes the marker jump and queries the new centre. Exceptions
                // are swallowed so they do not leave the map callback.
                override fun onCameraChangeFinish(startPos: CameraPosition) {
                    try {
                        animateMarkerUp()
                        queryAddressAtMarker()
                    } catch (e: Exception) { }
                }
            })

            // 监听自己位置改变
            map.setOnMyLocationChangeListener { location: Location ->
                latLng.latitude = location.latitude
                latLng.longitude = location.longitude
                latLng.altitude = location.altitude
                // Only the city name from this lookup is kept, through updateAddress.
                queryAddressByLatLng(location.latitude, location.longitude, ::updateAddress)
            }

            geocodeSearch = GeocodeSearch(requireContext())

        }
        // The location layer is restarted only when fine location permission is granted.
        if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
            refreshLocationLayer()
        }
    }

    /**
     * The pending call passes a null poi, so currentAddress is first set to empty, then set to the
     * city on success.
     */
    private fun updateAddress(pending: Boolean, latLng: MyLatLngAlt, address: String, poi:MyPoiItem?){
        // init search data
        currentAddress = poi?.cityName ?: ""
    }

    /**
     * Makes the centre marker jump upward and fall back. The target is 125 dp above the marker's
     * screen point, converted back to a map coordinate.
     */
    private fun animateMarkerUp(){
        val marker = centerMarker?:return
        val startPosition: LatLng = marker.position
        val startPoint: Point = map!!.projection.toScreenLocation(startPosition)
        // A negative y offset moves the point up the screen.
        startPoint.offset(0, -dpToPx(requireContext(), 125f))
        val startLatLng = map!!.projection.fromScreenLocation(startPoint)

        val animation: Animation = TranslateAnimation(startLatLng)
        // 标记先上跳再回落到原位
        animation.setInterpolator(Interpolator { input ->
            if (input <= 0.5) {
                (0.5f - 2 * (0.5 - input) * (0.5 - input)).toFloat()
            } else {
                (0.5f - sqrt(((1.5f - input) * (input - 0.5f)).toDouble())).toFloat()
            }
        })
        // The interpolator gives fraction 0 at input 0, 0.5 at input 0.5 and 0 at input 1. So over
        // 300 ms the marker rises about halfway (62.5 dp) and returns to where it started.
        animation.duration = 300L
        marker.setAnimation(animation)
        marker.startAnimation()

    }

    /**
     * Anchors the icon at its centre and places it by screen pixels at the camera target's point.
     */
    private fun addCenterMarker(){
        map?.let { map ->
            val target: LatLng = map.cameraPosition.target
            val screenPosition: Point = map.projection.toScreenLocation(target)
            centerMarker = map.addMarker(MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_center_marker))
            )
            centerMarker?.setPositionByPixels(screenPosition.x, screenPosition.y)
        }
    }

    /**
     * Switching the location layer off and on again makes the map start locating anew.
     */
    fun refreshLocationLayer(){
        map?.let {
            it.isMyLocationEnabled = false
            it.isMyLocationEnabled = true
        }
    }

    /**
     * The response runs twice on the main thread: first with pending=true and an empty address,
     * then with the result or "查询失败".
     */
    private fun queryAddressByLatLng(
        latitude: Double,
        longitude: Double,
        response: (Boolean, MyLatLngAlt, String, MyPoiItem?) -> Unit
    ){
        // Launched in lifecycleScope, so the work is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            val latLngAlt = MyLatLngAlt(latitude,longitude,null)

            withContext(Dispatchers.Main) {
                // First callback: pending is true, the address is empty and there is no poi.
                response.invoke(true, latLngAlt,"",null)
            }
            // 地址查询
            withContext(Dispatchers.IO) {
                try {
                    // Searches within 500 metres in AMap coordinates. The 0.0 fallbacks cover null
                    // fields.
                    val query: RegeocodeQuery = RegeocodeQuery(
                        LatLonPoint(
                            latLngAlt.latitude ?: 0.0,
                            latLngAlt.longitude ?: 0.0
                        ), 500f,  // 查询范围
                        GeocodeSearch.AMAP // 使用高德坐标系
                    )

                    // getFromLocation blocks, which is why it runs on the IO dispatcher.
                    val regeocodeAddress = geocodeSearch!!.getFromLocation(query)
                    withContext(Dispatchers.Main) {
                        val address = regeocodeAddress.formatAddress
                        // An empty formatted address is reported like a failure, with "查询失败" and
                        // no poi.
                        if (address.isNullOrEmpty()) {
                            response.invoke(false, latLngAlt,"查询失败",null)
                        } else {
                            // The formatted address fills the adName, title and snippet slots,
                            // following the argument order used in searchPoi.
                            val item = MyPoiItem(
                                address,
                                regeocodeAddress.city,
                                regeocodeAddress.province,
                                regeocodeAddress.adCode,
                                address,
                                address,
                                latLngAlt
                            )
                            response.invoke(false, latLngAlt, address, item)
                        }
                    }
                } catch (e: AMapException) {
                    // Only AMapException is turned into a failure callback.
                    withContext(Dispatchers.Main) {
                        response.invoke(false, latLngAlt, "查询失败",null)
                    }
                }
            }
        }
    }

    /**
     * Looks up the address under the centre marker and passes it to searchAddressListener.
     */
    fun queryAddressAtMarker(){
        val latLngAlt = getMarkerLatLng()
        queryAddressByLatLng(latLngAlt.latitude?:0.0, latLngAlt.longitude?:0.0){ pending, queried, address, _ ->
            // 只在标记仍停在查询位置时回调
            val current = getMarkerLatLng()
            // Compares exact coordinates. If the camera moves again before a reply arrives, the
            // marker's position no longer matches, and the stale reply is dropped.
            if (queried.latitude == current.latitude && queried.longitude == current.longitude) {
                if (pending){
                    // The pending state is forwarded with the position taken when the query was
                    // made.
                    searchAddressListener?.invoke(true,latLngAlt,"")
                }else{
                    if (address.isEmpty()) searchAddressListener?.invoke(false,latLngAlt,"查询失败")
                    else {
                        searchAddressListener?.invoke(false,latLngAlt,address)
                    }
                }
            }
        }
    }

    /**
     * Looks up a typed "longitude,latitude" pair directly; any other text becomes a keyword POI
     * search.
     */
    suspend fun searchPoi(keyword: String, onResult: (MyPoiSearchResult) -> Unit) {
        // 支持直接输入 "经度,纬度"
        val text = keyword.replace("，", ",")
        // Full-width commas are normalised first. For example, "116.4，39.9" gives longitude 116.4
        // and latitude 39.9; parts after the second are ignored.
        if (text.contains(",")) {
            val parts = text.split(",")
            if (parts.size >= 2) {
                val longitude = parts[0].toDoubleOrNull()
                val latitude = parts[1].toDoubleOrNull()
                if (longitude != null && latitude != null) {
                    queryAddressByLatLng(latitude, longitude) { pending, _, _, item ->
                        if (!pending) {
                            // The first call (pending=true) is skipped, so onResult runs at
                            // most once here. A failed lookup yields a list with no items.
                            onResult(MyPoiSearchResult(keyword, if (item == null) emptyList() else listOf(item)))
                        }
                    }
                    // Skips the keyword search. If either number fails to parse, the text falls
                    // through to the keyword search instead.
                    return
                }
            }
        }

        // No type filter is set, and the city filter is currentAddress, which may be empty.
        val query = PoiSearchV2.Query(keyword, "", currentAddress)
        // Only the first page is fetched, with up to 50 results.
        query.pageSize = 50
        query.pageNum = 1

        val poiSearch = PoiSearchV2(requireContext(), query)
        poiSearch.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResultV2?, rCode: Int) {
                // A null result means onResult is never called for this search.
                if (result != null) {
                    val list = result.pois.map{
                        MyPoiItem(it.adName,it.cityName,it.provinceName,it.adCode,it.title,it.snippet,MyLatLngAlt(it.latLonPoint.latitude,it.latLonPoint.longitude,null))
                    }
                    onResult(MyPoiSearchResult(keyword, list))
                }
            }

            override fun onPoiItemSearched(item: PoiItemV2?, rCode: Int) {

            }
        })
        poiSearch.searchPOIAsyn()
    }

    fun setOnSearchAddressListener(listener: (Boolean, MyLatLngAlt, String) -> Unit) {
        searchAddressListener = listener
    }

    /**
     * alt is ignored, and each call resets the zoom to 17.
     */
    fun moveCameraTo(lat: Double,lng: Double,alt: Double? = 0.0){
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat,lng),17f))
    }

    fun moveCameraTo(latLng: MyLatLngAlt){
        moveCameraTo(latLng.latitude?:0.0,latLng.longitude?:0.0,latLng.altitude?:0.0)
    }

    private fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel. For example, 125 dp at density 2.75 gives 343.75
        // + 0.5 = 344.25, which becomes 344.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Falls back to 0.0 for each part while centerMarker is null.
     */
    private fun getMarkerLatLng() : MyLatLngAlt{
        val latitude = centerMarker?.position?.latitude ?:0.0
        val longitude = centerMarker?.position?.longitude ?:0.0
        val altitude = centerMarker?.altitude?.toDouble() ?: 0.0
        return MyLatLngAlt(latitude,longitude,altitude)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These privacy calls run in onCreate, which comes before onCreateView, so they happen
        // before the map view is inflated.
        MapsInitializer.updatePrivacyShow(requireContext(), true, true)
        MapsInitializer.updatePrivacyAgree(requireContext(), true)
        MapManager.setEnabled(false)
    }
}
