/*
 * Groups event types as static nested classes. Each is a plain holder: its constructor sets the
 * fields and getters read them, with no setters, so the payload references cannot be replaced
 * after construction. GetMyCarEvent, OnRefreshEvent and FeeChangedEvent carry no data, so their
 * type alone is the signal.
 */
package de.greenrobot.baseEvent;

import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.basedata.carfeeNew.CarFeeStatistics;

public class BaseEvent {
	
	/**
	 * Has the same shape as DataTypeEvent but is a separate type, so code that checks the class
	 * treats the two differently.
	 */
	public static class HomeChangePageTypeEvent{
		private int dataType;
		public HomeChangePageTypeEvent(int dataType) {
			this.dataType = dataType;
		}
		public int getDataType() {
			return dataType;
		}
	}
	
	public static class GetMyCarEvent{
		public GetMyCarEvent(){
			
		}
	}

	public static class ChangeCarEvent {
		
		private String carId;
		private String name;
		
		public ChangeCarEvent(String carId, String name){
			this.carId = carId;
			this.name = name;
		}
		
		public String getCarId() {
			return carId;
		}

		public String getName() {
			return name;
		}

		/**
		 * Returns the same value as getName.
		 */
		public String getCarName() {
			return name;
		}
	}
	
	public static class OnRefreshEvent {
		
	}
	
	public static class DataTypeEvent{
		private int dataType;
		public DataTypeEvent(int dataType) {
			this.dataType = dataType;
		}
		public int getDataType() {
			return dataType;
		}
	}
	
	/**
	 * Carries no data: a fee was added, changed or removed.
	 */
	public static class FeeChangedEvent {

	}

	public static class FeeLoadedEvent {
		private CarFeeStatistics statistics;
		/**
		 * The meaning of the type values is not defined in this class.
		 */
		private int type;

		public FeeLoadedEvent(CarFeeStatistics statistics, int type) {
			this.statistics = statistics;
			this.type = type;
		}

		public CarFeeStatistics getStatistics() {
			return statistics;
		}

		public int getType() {
			return type;
		}
	}

	public static class CityEvent {
		
		/**
		 * The constructor takes any string, including null, without checking it.
		 */
		private String city;
		
		public String getCity() {
			return city;
		}

		public CityEvent(String city){
			this.city = city;
		}
	}
	
	/**
	 * Only the reference is fixed here; the CarFeeNewItemData object itself may still change.
	 */
	public static class CarCostListItemDataEvent{
		private CarFeeNewItemData carCostListItemData;
		/**
		 * Carried as given; no range is checked.
		 */
		private int type;
		
		public CarCostListItemDataEvent(CarFeeNewItemData carCostListItemData, int type){
			this.carCostListItemData = carCostListItemData;
			this.type = type;
		}

		public CarFeeNewItemData getCarCostListItemData() {
			return carCostListItemData;
		}

		public int getType() {
			return type;
		}
	}
}
