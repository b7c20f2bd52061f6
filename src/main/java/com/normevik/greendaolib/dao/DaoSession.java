/*
 * Builds and holds one DAO per table for a single greenDAO session over a shared Database, and
 * hands them out through getters. The constructor works in three fixed stages. First it copies
 * each of the 64 shared DaoConfig objects out of the caller's map and gives each copy an identity
 * scope of the requested type. Then it builds each DAO on its copy with a reference back to this
 * session. Last, it registers each DAO under its entity class so the base class can route generic
 * entity calls. The copies stay in fields so clear() can later empty every identity scope in one
 * call.
 */
package com.normevik.greendaolib.dao;

import com.normevik.greendaolib.bean.AlarmData;
import com.normevik.greendaolib.bean.AnemometerRecord;
import com.normevik.greendaolib.bean.BM40Data;
import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.BleBloodOxygenRecord;
import com.normevik.greendaolib.bean.BlensFood;
import com.normevik.greendaolib.bean.BlensRecord;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.ClampMeterData;
import com.normevik.greendaolib.bean.CoffeeData;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.EarphoneEqData;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.ElectricScooterData;
import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.bean.FoodTempRecord;
import com.normevik.greendaolib.bean.ForeHeadRecord;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.HeightRecord;
import com.normevik.greendaolib.bean.HomeRecord;
import com.normevik.greendaolib.bean.HpInfraredTemp;
import com.normevik.greendaolib.bean.LockDecodeInfo;
import com.normevik.greendaolib.bean.LockKey;
import com.normevik.greendaolib.bean.LockRecord;
import com.normevik.greendaolib.bean.NaviInfoData;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.bean.RopeSkipChallenge;
import com.normevik.greendaolib.bean.RopeSkipRecord;
import com.normevik.greendaolib.bean.RopeSkipStatistics;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.TempBodyRecord;
import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.bean.TempHumidityWiFi;
import com.normevik.greendaolib.bean.TempInstrumentRecordDayReportTable;
import com.normevik.greendaolib.bean.TempInstrumentRecordTable;
import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.bean.TpmsRecord;
import com.normevik.greendaolib.bean.TpmsSetting;
import com.normevik.greendaolib.bean.TpmsThemeData;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataDevice;
import com.normevik.greendaolib.bean.UserDataEmotion;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataHRV;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataMenstrualCycle;
import com.normevik.greendaolib.bean.UserDataMenstrualCyclePhysical;
import com.normevik.greendaolib.bean.UserDataMicrocirculation;
import com.normevik.greendaolib.bean.UserDataStep;
import com.normevik.greendaolib.bean.UserDataStress;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataTired;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchPhoneBookTable;
import com.normevik.greendaolib.bean.WatchRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the table configs, one per DAO, filled in the constructor and never
     * replaced. Each copy carries the table metadata plus this session's own identity scope (the
     * cache of loaded entity objects). They are kept as fields, not just handed to the DAOs,
     * because clear() needs to reach each scope again. Adding a table means touching seven places
     * that must stay in step: this field, the DAO field, the clone-and-init pair, the DAO
     * construction, the registerDao call, the clearIdentityScope call and the getter.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig roomDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig familyDaoConfig;
    private final DaoConfig sphyRecordDaoConfig;
    private final DaoConfig babyRecordDaoConfig;
    private final DaoConfig tpmsRecordDaoConfig;
    private final DaoConfig tpmsSettingDaoConfig;
    private final DaoConfig foreHeadRecordDaoConfig;
    private final DaoConfig tempBodyRecordDaoConfig;
    private final DaoConfig heightRecordDaoConfig;
    private final DaoConfig thermometerRecordDaoConfig;
    private final DaoConfig lockKeyDaoConfig;
    private final DaoConfig lockDecodeInfoDaoConfig;
    private final DaoConfig lockRecordDaoConfig;
    private final DaoConfig bodyFatRecordDaoConfig;
    private final DaoConfig customizeInfoDaoConfig;
    private final DaoConfig alarmDataDaoConfig;
    private final DaoConfig tpmsThemeDataDaoConfig;
    private final DaoConfig clampMeterDataDaoConfig;
    private final DaoConfig eightBodyFatRecordDaoConfig;
    private final DaoConfig bloodSugarRecordDaoConfig;
    private final DaoConfig sleepRecordDaoConfig;
    private final DaoConfig toothBrushRecordDaoConfig;
    private final DaoConfig hpInfraredTempDaoConfig;
    private final DaoConfig bleBloodOxygenRecordDaoConfig;
    private final DaoConfig anemometerRecordDaoConfig;
    private final DaoConfig coffeeDataDaoConfig;
    private final DaoConfig heightBodyFatRecordDaoConfig;
    private final DaoConfig tempHumidityDaoConfig;
    private final DaoConfig tempHumidityNewDaoConfig;
    private final DaoConfig tempHumidityWiFiDaoConfig;
    private final DaoConfig ropeSkipRecordDaoConfig;
    private final DaoConfig ropeSkipStatisticsDaoConfig;
    private final DaoConfig ropeSkipChallengeDaoConfig;
    private final DaoConfig foodTempRecordDaoConfig;
    private final DaoConfig electricScooterDataDaoConfig;
    private final DaoConfig blensFoodDaoConfig;
    private final DaoConfig blensRecordDaoConfig;
    private final DaoConfig homeRecordDaoConfig;
    private final DaoConfig tempInstrumentRecordTableDaoConfig;
    private final DaoConfig tempInstrumentRecordDayReportTableDaoConfig;
    private final DaoConfig watchPhoneBookTableDaoConfig;
    private final DaoConfig earphoneEqDataDaoConfig;
    private final DaoConfig naviInfoDataDaoConfig;
    private final DaoConfig userDataHeartRateDaoConfig;
    private final DaoConfig userDataBPMDaoConfig;
    private final DaoConfig userDataTempDaoConfig;
    private final DaoConfig userDataHeightDaoConfig;
    private final DaoConfig userDataWeightDaoConfig;
    private final DaoConfig userDataBodyindexDaoConfig;
    private final DaoConfig userDataStepDaoConfig;
    private final DaoConfig userDataBloodOxygenDaoConfig;
    private final DaoConfig userDataGluDaoConfig;
    private final DaoConfig userDataMicrocirculationDaoConfig;
    private final DaoConfig userDataHRVDaoConfig;
    private final DaoConfig userDataStressDaoConfig;
    private final DaoConfig userDataTiredDaoConfig;
    private final DaoConfig userDataEmotionDaoConfig;
    private final DaoConfig userDataMenstrualCycleDaoConfig;
    private final DaoConfig userDataMenstrualCyclePhysicalDaoConfig;
    private final DaoConfig userDataDeviceDaoConfig;
    private final DaoConfig watchRecordDaoConfig;
    /**
     * This is the last of the 64 config fields; the DAO fields below match them one to one and in
     * the same order.
     */
    private final DaoConfig bM40DataDaoConfig;

    /**
     * The DAOs themselves, one per table. They are final and assigned exactly once in the
     * constructor, so every caller of this session works through the same instance of each DAO and
     * therefore through the same identity scope.
     */
    private final UserDao userDao;
    private final RoomDao roomDao;
    private final DeviceDao deviceDao;
    private final FamilyDao familyDao;
    private final SphyRecordDao sphyRecordDao;
    private final BabyRecordDao babyRecordDao;
    private final TpmsRecordDao tpmsRecordDao;
    private final TpmsSettingDao tpmsSettingDao;
    private final ForeHeadRecordDao foreHeadRecordDao;
    private final TempBodyRecordDao tempBodyRecordDao;
    private final HeightRecordDao heightRecordDao;
    private final ThermometerRecordDao thermometerRecordDao;
    private final LockKeyDao lockKeyDao;
    private final LockDecodeInfoDao lockDecodeInfoDao;
    private final LockRecordDao lockRecordDao;
    private final BodyFatRecordDao bodyFatRecordDao;
    private final CustomizeInfoDao customizeInfoDao;
    private final AlarmDataDao alarmDataDao;
    private final TpmsThemeDataDao tpmsThemeDataDao;
    private final ClampMeterDataDao clampMeterDataDao;
    private final EightBodyFatRecordDao eightBodyFatRecordDao;
    private final BloodSugarRecordDao bloodSugarRecordDao;
    private final SleepRecordDao sleepRecordDao;
    private final ToothBrushRecordDao toothBrushRecordDao;
    private final HpInfraredTempDao hpInfraredTempDao;
    private final BleBloodOxygenRecordDao bleBloodOxygenRecordDao;
    private final AnemometerRecordDao anemometerRecordDao;
    private final CoffeeDataDao coffeeDataDao;
    private final HeightBodyFatRecordDao heightBodyFatRecordDao;
    private final TempHumidityDao tempHumidityDao;
    private final TempHumidityNewDao tempHumidityNewDao;
    private final TempHumidityWiFiDao tempHumidityWiFiDao;
    private final RopeSkipRecordDao ropeSkipRecordDao;
    private final RopeSkipStatisticsDao ropeSkipStatisticsDao;
    private final RopeSkipChallengeDao ropeSkipChallengeDao;
    private final FoodTempRecordDao foodTempRecordDao;
    private final ElectricScooterDataDao electricScooterDataDao;
    private final BlensFoodDao blensFoodDao;
    private final BlensRecordDao blensRecordDao;
    private final HomeRecordDao homeRecordDao;
    private final TempInstrumentRecordTableDao tempInstrumentRecordTableDao;
    private final TempInstrumentRecordDayReportTableDao tempInstrumentRecordDayReportTableDao;
    private final WatchPhoneBookTableDao watchPhoneBookTableDao;
    private final EarphoneEqDataDao earphoneEqDataDao;
    private final NaviInfoDataDao naviInfoDataDao;
    private final UserDataHeartRateDao userDataHeartRateDao;
    private final UserDataBPMDao userDataBPMDao;
    private final UserDataTempDao userDataTempDao;
    private final UserDataHeightDao userDataHeightDao;
    private final UserDataWeightDao userDataWeightDao;
    private final UserDataBodyindexDao userDataBodyindexDao;
    private final UserDataStepDao userDataStepDao;
    private final UserDataBloodOxygenDao userDataBloodOxygenDao;
    private final UserDataGluDao userDataGluDao;
    private final UserDataMicrocirculationDao userDataMicrocirculationDao;
    private final UserDataHRVDao userDataHRVDao;
    private final UserDataStressDao userDataStressDao;
    private final UserDataTiredDao userDataTiredDao;
    private final UserDataEmotionDao userDataEmotionDao;
    private final UserDataMenstrualCycleDao userDataMenstrualCycleDao;
    private final UserDataMenstrualCyclePhysicalDao userDataMenstrualCyclePhysicalDao;
    private final UserDataDeviceDao userDataDeviceDao;
    private final WatchRecordDao watchRecordDao;
    /**
     * After the constructor returns, none of these 64 fields is null, because Java's
     * definite-assignment rules force every final field to be set before the constructor can
     * complete normally.
     */
    private final BM40DataDao bM40DataDao;

    /**
     * Precondition: daoConfigMap must hold an entry for each of the 64 DAO classes used below. If
     * one is missing, get returns null and the following clone() throws NullPointerException, so
     * construction aborts and no session object is produced. The same identity scope type is
     * applied to every table; there is no per-table choice here.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Must come first, which Java also enforces. The base class keeps the database for its
        // transaction helpers such as runInTx and callInTx. It also creates the entity-to-DAO map
        // that the registerDao calls at the end fill in.
        super(db);

        // The config from the map is cloned rather than used directly, so that the identity scope
        // set on the next line belongs to this session alone. The entry in the caller's map is
        // left unchanged, which lets the same map seed further sessions. Each of those sessions
        // then gets its own, separate cache.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // Gives this copy a fresh cache of the chosen type. With IdentityScopeType.Session,
        // loading the user with key 5 twice through this session yields the same Java object both
        // times, until clear() runs. With IdentityScopeType.None, each load builds a new object.
        userDaoConfig.initIdentityScope(type);

        // Every table repeats the same clone-then-init pair. Each pair touches only its own
        // config, so the order of the pairs among themselves does not matter. What does matter is
        // that all of them finish before the DAO constructions below.
        roomDaoConfig = daoConfigMap.get(RoomDao.class).clone();
        roomDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        familyDaoConfig = daoConfigMap.get(FamilyDao.class).clone();
        familyDaoConfig.initIdentityScope(type);

        sphyRecordDaoConfig = daoConfigMap.get(SphyRecordDao.class).clone();
        sphyRecordDaoConfig.initIdentityScope(type);

        babyRecordDaoConfig = daoConfigMap.get(BabyRecordDao.class).clone();
        babyRecordDaoConfig.initIdentityScope(type);

        tpmsRecordDaoConfig = daoConfigMap.get(TpmsRecordDao.class).clone();
        tpmsRecordDaoConfig.initIdentityScope(type);

        tpmsSettingDaoConfig = daoConfigMap.get(TpmsSettingDao.class).clone();
        tpmsSettingDaoConfig.initIdentityScope(type);

        foreHeadRecordDaoConfig = daoConfigMap.get(ForeHeadRecordDao.class).clone();
        foreHeadRecordDaoConfig.initIdentityScope(type);

        tempBodyRecordDaoConfig = daoConfigMap.get(TempBodyRecordDao.class).clone();
        tempBodyRecordDaoConfig.initIdentityScope(type);

        heightRecordDaoConfig = daoConfigMap.get(HeightRecordDao.class).clone();
        heightRecordDaoConfig.initIdentityScope(type);

        thermometerRecordDaoConfig = daoConfigMap.get(ThermometerRecordDao.class).clone();
        thermometerRecordDaoConfig.initIdentityScope(type);

        lockKeyDaoConfig = daoConfigMap.get(LockKeyDao.class).clone();
        lockKeyDaoConfig.initIdentityScope(type);

        lockDecodeInfoDaoConfig = daoConfigMap.get(LockDecodeInfoDao.class).clone();
        lockDecodeInfoDaoConfig.initIdentityScope(type);

        lockRecordDaoConfig = daoConfigMap.get(LockRecordDao.class).clone();
        lockRecordDaoConfig.initIdentityScope(type);

        bodyFatRecordDaoConfig = daoConfigMap.get(BodyFatRecordDao.class).clone();
        bodyFatRecordDaoConfig.initIdentityScope(type);

        customizeInfoDaoConfig = daoConfigMap.get(CustomizeInfoDao.class).clone();
        customizeInfoDaoConfig.initIdentityScope(type);

        alarmDataDaoConfig = daoConfigMap.get(AlarmDataDao.class).clone();
        alarmDataDaoConfig.initIdentityScope(type);

        tpmsThemeDataDaoConfig = daoConfigMap.get(TpmsThemeDataDao.class).clone();
        tpmsThemeDataDaoConfig.initIdentityScope(type);

        clampMeterDataDaoConfig = daoConfigMap.get(ClampMeterDataDao.class).clone();
        clampMeterDataDaoConfig.initIdentityScope(type);

        eightBodyFatRecordDaoConfig = daoConfigMap.get(EightBodyFatRecordDao.class).clone();
        eightBodyFatRecordDaoConfig.initIdentityScope(type);

        bloodSugarRecordDaoConfig = daoConfigMap.get(BloodSugarRecordDao.class).clone();
        bloodSugarRecordDaoConfig.initIdentityScope(type);

        sleepRecordDaoConfig = daoConfigMap.get(SleepRecordDao.class).clone();
        sleepRecordDaoConfig.initIdentityScope(type);

        toothBrushRecordDaoConfig = daoConfigMap.get(ToothBrushRecordDao.class).clone();
        toothBrushRecordDaoConfig.initIdentityScope(type);

        hpInfraredTempDaoConfig = daoConfigMap.get(HpInfraredTempDao.class).clone();
        hpInfraredTempDaoConfig.initIdentityScope(type);

        bleBloodOxygenRecordDaoConfig = daoConfigMap.get(BleBloodOxygenRecordDao.class).clone();
        bleBloodOxygenRecordDaoConfig.initIdentityScope(type);

        anemometerRecordDaoConfig = daoConfigMap.get(AnemometerRecordDao.class).clone();
        anemometerRecordDaoConfig.initIdentityScope(type);

        coffeeDataDaoConfig = daoConfigMap.get(CoffeeDataDao.class).clone();
        coffeeDataDaoConfig.initIdentityScope(type);

        heightBodyFatRecordDaoConfig = daoConfigMap.get(HeightBodyFatRecordDao.class).clone();
        heightBodyFatRecordDaoConfig.initIdentityScope(type);

        tempHumidityDaoConfig = daoConfigMap.get(TempHumidityDao.class).clone();
        tempHumidityDaoConfig.initIdentityScope(type);

        tempHumidityNewDaoConfig = daoConfigMap.get(TempHumidityNewDao.class).clone();
        tempHumidityNewDaoConfig.initIdentityScope(type);

        tempHumidityWiFiDaoConfig = daoConfigMap.get(TempHumidityWiFiDao.class).clone();
        tempHumidityWiFiDaoConfig.initIdentityScope(type);

        ropeSkipRecordDaoConfig = daoConfigMap.get(RopeSkipRecordDao.class).clone();
        ropeSkipRecordDaoConfig.initIdentityScope(type);

        ropeSkipStatisticsDaoConfig = daoConfigMap.get(RopeSkipStatisticsDao.class).clone();
        ropeSkipStatisticsDaoConfig.initIdentityScope(type);

        ropeSkipChallengeDaoConfig = daoConfigMap.get(RopeSkipChallengeDao.class).clone();
        ropeSkipChallengeDaoConfig.initIdentityScope(type);

        foodTempRecordDaoConfig = daoConfigMap.get(FoodTempRecordDao.class).clone();
        foodTempRecordDaoConfig.initIdentityScope(type);

        electricScooterDataDaoConfig = daoConfigMap.get(ElectricScooterDataDao.class).clone();
        electricScooterDataDaoConfig.initIdentityScope(type);

        blensFoodDaoConfig = daoConfigMap.get(BlensFoodDao.class).clone();
        blensFoodDaoConfig.initIdentityScope(type);

        blensRecordDaoConfig = daoConfigMap.get(BlensRecordDao.class).clone();
        blensRecordDaoConfig.initIdentityScope(type);

        homeRecordDaoConfig = daoConfigMap.get(HomeRecordDao.class).clone();
        homeRecordDaoConfig.initIdentityScope(type);

        // Long table names follow the same pattern; the field name, the DAO class passed to get
        // and the later registration must all refer to the same table.
        tempInstrumentRecordTableDaoConfig = daoConfigMap.get(TempInstrumentRecordTableDao.class).clone();
        tempInstrumentRecordTableDaoConfig.initIdentityScope(type);

        tempInstrumentRecordDayReportTableDaoConfig = daoConfigMap.get(TempInstrumentRecordDayReportTableDao.class).clone();
        tempInstrumentRecordDayReportTableDaoConfig.initIdentityScope(type);

        watchPhoneBookTableDaoConfig = daoConfigMap.get(WatchPhoneBookTableDao.class).clone();
        watchPhoneBookTableDaoConfig.initIdentityScope(type);

        earphoneEqDataDaoConfig = daoConfigMap.get(EarphoneEqDataDao.class).clone();
        earphoneEqDataDaoConfig.initIdentityScope(type);

        naviInfoDataDaoConfig = daoConfigMap.get(NaviInfoDataDao.class).clone();
        naviInfoDataDaoConfig.initIdentityScope(type);

        userDataHeartRateDaoConfig = daoConfigMap.get(UserDataHeartRateDao.class).clone();
        userDataHeartRateDaoConfig.initIdentityScope(type);

        userDataBPMDaoConfig = daoConfigMap.get(UserDataBPMDao.class).clone();
        userDataBPMDaoConfig.initIdentityScope(type);

        userDataTempDaoConfig = daoConfigMap.get(UserDataTempDao.class).clone();
        userDataTempDaoConfig.initIdentityScope(type);

        userDataHeightDaoConfig = daoConfigMap.get(UserDataHeightDao.class).clone();
        userDataHeightDaoConfig.initIdentityScope(type);

        userDataWeightDaoConfig = daoConfigMap.get(UserDataWeightDao.class).clone();
        userDataWeightDaoConfig.initIdentityScope(type);

        userDataBodyindexDaoConfig = daoConfigMap.get(UserDataBodyindexDao.class).clone();
        userDataBodyindexDaoConfig.initIdentityScope(type);

        userDataStepDaoConfig = daoConfigMap.get(UserDataStepDao.class).clone();
        userDataStepDaoConfig.initIdentityScope(type);

        userDataBloodOxygenDaoConfig = daoConfigMap.get(UserDataBloodOxygenDao.class).clone();
        userDataBloodOxygenDaoConfig.initIdentityScope(type);

        userDataGluDaoConfig = daoConfigMap.get(UserDataGluDao.class).clone();
        userDataGluDaoConfig.initIdentityScope(type);

        userDataMicrocirculationDaoConfig = daoConfigMap.get(UserDataMicrocirculationDao.class).clone();
        userDataMicrocirculationDaoConfig.initIdentityScope(type);

        userDataHRVDaoConfig = daoConfigMap.get(UserDataHRVDao.class).clone();
        userDataHRVDaoConfig.initIdentityScope(type);

        userDataStressDaoConfig = daoConfigMap.get(UserDataStressDao.class).clone();
        userDataStressDaoConfig.initIdentityScope(type);

        userDataTiredDaoConfig = daoConfigMap.get(UserDataTiredDao.class).clone();
        userDataTiredDaoConfig.initIdentityScope(type);

        userDataEmotionDaoConfig = daoConfigMap.get(UserDataEmotionDao.class).clone();
        userDataEmotionDaoConfig.initIdentityScope(type);

        userDataMenstrualCycleDaoConfig = daoConfigMap.get(UserDataMenstrualCycleDao.class).clone();
        userDataMenstrualCycleDaoConfig.initIdentityScope(type);

        userDataMenstrualCyclePhysicalDaoConfig = daoConfigMap.get(UserDataMenstrualCyclePhysicalDao.class).clone();
        userDataMenstrualCyclePhysicalDaoConfig.initIdentityScope(type);

        userDataDeviceDaoConfig = daoConfigMap.get(UserDataDeviceDao.class).clone();
        userDataDeviceDaoConfig.initIdentityScope(type);

        watchRecordDaoConfig = daoConfigMap.get(WatchRecordDao.class).clone();
        watchRecordDaoConfig.initIdentityScope(type);

        // The last clone-and-init pair. From here on, each of the 64 configs has its identity
        // scope in place, which the DAO constructions below depend on.
        bM40DataDaoConfig = daoConfigMap.get(BM40DataDao.class).clone();
        bM40DataDaoConfig.initIdentityScope(type);

        // A greenDAO DAO reads its config, including the identity scope, when it is constructed.
        // For that reason the configs must be fully initialized before this line. Moving an
        // initIdentityScope call below the matching construction would leave that DAO without the
        // scope chosen by the type argument.
        userDao = new UserDao(userDaoConfig, this);
        // Passing this hands each DAO a session whose later fields are still null. A DAO
        // constructor that called a getter such as getWatchRecordDao() at this point would receive
        // null, because that field is only assigned further down.
        roomDao = new RoomDao(roomDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        familyDao = new FamilyDao(familyDaoConfig, this);
        sphyRecordDao = new SphyRecordDao(sphyRecordDaoConfig, this);
        babyRecordDao = new BabyRecordDao(babyRecordDaoConfig, this);
        tpmsRecordDao = new TpmsRecordDao(tpmsRecordDaoConfig, this);
        tpmsSettingDao = new TpmsSettingDao(tpmsSettingDaoConfig, this);
        foreHeadRecordDao = new ForeHeadRecordDao(foreHeadRecordDaoConfig, this);
        tempBodyRecordDao = new TempBodyRecordDao(tempBodyRecordDaoConfig, this);
        heightRecordDao = new HeightRecordDao(heightRecordDaoConfig, this);
        thermometerRecordDao = new ThermometerRecordDao(thermometerRecordDaoConfig, this);
        lockKeyDao = new LockKeyDao(lockKeyDaoConfig, this);
        lockDecodeInfoDao = new LockDecodeInfoDao(lockDecodeInfoDaoConfig, this);
        lockRecordDao = new LockRecordDao(lockRecordDaoConfig, this);
        bodyFatRecordDao = new BodyFatRecordDao(bodyFatRecordDaoConfig, this);
        customizeInfoDao = new CustomizeInfoDao(customizeInfoDaoConfig, this);
        alarmDataDao = new AlarmDataDao(alarmDataDaoConfig, this);
        tpmsThemeDataDao = new TpmsThemeDataDao(tpmsThemeDataDaoConfig, this);
        clampMeterDataDao = new ClampMeterDataDao(clampMeterDataDaoConfig, this);
        eightBodyFatRecordDao = new EightBodyFatRecordDao(eightBodyFatRecordDaoConfig, this);
        bloodSugarRecordDao = new BloodSugarRecordDao(bloodSugarRecordDaoConfig, this);
        sleepRecordDao = new SleepRecordDao(sleepRecordDaoConfig, this);
        toothBrushRecordDao = new ToothBrushRecordDao(toothBrushRecordDaoConfig, this);
        hpInfraredTempDao = new HpInfraredTempDao(hpInfraredTempDaoConfig, this);
        bleBloodOxygenRecordDao = new BleBloodOxygenRecordDao(bleBloodOxygenRecordDaoConfig, this);
        anemometerRecordDao = new AnemometerRecordDao(anemometerRecordDaoConfig, this);
        coffeeDataDao = new CoffeeDataDao(coffeeDataDaoConfig, this);
        heightBodyFatRecordDao = new HeightBodyFatRecordDao(heightBodyFatRecordDaoConfig, this);
        tempHumidityDao = new TempHumidityDao(tempHumidityDaoConfig, this);
        tempHumidityNewDao = new TempHumidityNewDao(tempHumidityNewDaoConfig, this);
        tempHumidityWiFiDao = new TempHumidityWiFiDao(tempHumidityWiFiDaoConfig, this);
        ropeSkipRecordDao = new RopeSkipRecordDao(ropeSkipRecordDaoConfig, this);
        ropeSkipStatisticsDao = new RopeSkipStatisticsDao(ropeSkipStatisticsDaoConfig, this);
        ropeSkipChallengeDao = new RopeSkipChallengeDao(ropeSkipChallengeDaoConfig, this);
        foodTempRecordDao = new FoodTempRecordDao(foodTempRecordDaoConfig, this);
        electricScooterDataDao = new ElectricScooterDataDao(electricScooterDataDaoConfig, this);
        blensFoodDao = new BlensFoodDao(blensFoodDaoConfig, this);
        blensRecordDao = new BlensRecordDao(blensRecordDaoConfig, this);
        homeRecordDao = new HomeRecordDao(homeRecordDaoConfig, this);
        tempInstrumentRecordTableDao = new TempInstrumentRecordTableDao(tempInstrumentRecordTableDaoConfig, this);
        tempInstrumentRecordDayReportTableDao = new TempInstrumentRecordDayReportTableDao(tempInstrumentRecordDayReportTableDaoConfig, this);
        watchPhoneBookTableDao = new WatchPhoneBookTableDao(watchPhoneBookTableDaoConfig, this);
        earphoneEqDataDao = new EarphoneEqDataDao(earphoneEqDataDaoConfig, this);
        naviInfoDataDao = new NaviInfoDataDao(naviInfoDataDaoConfig, this);
        userDataHeartRateDao = new UserDataHeartRateDao(userDataHeartRateDaoConfig, this);
        userDataBPMDao = new UserDataBPMDao(userDataBPMDaoConfig, this);
        userDataTempDao = new UserDataTempDao(userDataTempDaoConfig, this);
        userDataHeightDao = new UserDataHeightDao(userDataHeightDaoConfig, this);
        userDataWeightDao = new UserDataWeightDao(userDataWeightDaoConfig, this);
        userDataBodyindexDao = new UserDataBodyindexDao(userDataBodyindexDaoConfig, this);
        userDataStepDao = new UserDataStepDao(userDataStepDaoConfig, this);
        userDataBloodOxygenDao = new UserDataBloodOxygenDao(userDataBloodOxygenDaoConfig, this);
        userDataGluDao = new UserDataGluDao(userDataGluDaoConfig, this);
        userDataMicrocirculationDao = new UserDataMicrocirculationDao(userDataMicrocirculationDaoConfig, this);
        userDataHRVDao = new UserDataHRVDao(userDataHRVDaoConfig, this);
        userDataStressDao = new UserDataStressDao(userDataStressDaoConfig, this);
        userDataTiredDao = new UserDataTiredDao(userDataTiredDaoConfig, this);
        userDataEmotionDao = new UserDataEmotionDao(userDataEmotionDaoConfig, this);
        userDataMenstrualCycleDao = new UserDataMenstrualCycleDao(userDataMenstrualCycleDaoConfig, this);
        userDataMenstrualCyclePhysicalDao = new UserDataMenstrualCyclePhysicalDao(userDataMenstrualCyclePhysicalDaoConfig, this);
        userDataDeviceDao = new UserDataDeviceDao(userDataDeviceDaoConfig, this);
        watchRecordDao = new WatchRecordDao(watchRecordDaoConfig, this);
        // The last DAO is built here, so every DAO field is assigned before any registration runs.
        bM40DataDao = new BM40DataDao(bM40DataDaoConfig, this);

        // registerDao records the pair in the base class's entity-class-to-DAO map. The session's
        // generic methods look up the DAO by the entity's class. For example, calling insert with
        // a User object finds userDao through User.class and inserts into its table. Generic calls
        // for a class that was never registered fail inside the base class instead of reaching a
        // DAO.
        registerDao(User.class, userDao);
        // Each entity class is paired with the DAO for the same table. A mismatched pair here
        // would send generic session calls for that entity to another table's DAO.
        registerDao(Room.class, roomDao);
        registerDao(Device.class, deviceDao);
        registerDao(Family.class, familyDao);
        registerDao(SphyRecord.class, sphyRecordDao);
        registerDao(BabyRecord.class, babyRecordDao);
        registerDao(TpmsRecord.class, tpmsRecordDao);
        registerDao(TpmsSetting.class, tpmsSettingDao);
        registerDao(ForeHeadRecord.class, foreHeadRecordDao);
        registerDao(TempBodyRecord.class, tempBodyRecordDao);
        registerDao(HeightRecord.class, heightRecordDao);
        registerDao(ThermometerRecord.class, thermometerRecordDao);
        registerDao(LockKey.class, lockKeyDao);
        registerDao(LockDecodeInfo.class, lockDecodeInfoDao);
        registerDao(LockRecord.class, lockRecordDao);
        registerDao(BodyFatRecord.class, bodyFatRecordDao);
        registerDao(CustomizeInfo.class, customizeInfoDao);
        registerDao(AlarmData.class, alarmDataDao);
        registerDao(TpmsThemeData.class, tpmsThemeDataDao);
        registerDao(ClampMeterData.class, clampMeterDataDao);
        registerDao(EightBodyFatRecord.class, eightBodyFatRecordDao);
        registerDao(BloodSugarRecord.class, bloodSugarRecordDao);
        registerDao(SleepRecord.class, sleepRecordDao);
        registerDao(ToothBrushRecord.class, toothBrushRecordDao);
        registerDao(HpInfraredTemp.class, hpInfraredTempDao);
        registerDao(BleBloodOxygenRecord.class, bleBloodOxygenRecordDao);
        registerDao(AnemometerRecord.class, anemometerRecordDao);
        registerDao(CoffeeData.class, coffeeDataDao);
        registerDao(HeightBodyFatRecord.class, heightBodyFatRecordDao);
        registerDao(TempHumidity.class, tempHumidityDao);
        registerDao(TempHumidityNew.class, tempHumidityNewDao);
        registerDao(TempHumidityWiFi.class, tempHumidityWiFiDao);
        registerDao(RopeSkipRecord.class, ropeSkipRecordDao);
        registerDao(RopeSkipStatistics.class, ropeSkipStatisticsDao);
        registerDao(RopeSkipChallenge.class, ropeSkipChallengeDao);
        registerDao(FoodTempRecord.class, foodTempRecordDao);
        registerDao(ElectricScooterData.class, electricScooterDataDao);
        registerDao(BlensFood.class, blensFoodDao);
        registerDao(BlensRecord.class, blensRecordDao);
        registerDao(HomeRecord.class, homeRecordDao);
        registerDao(TempInstrumentRecordTable.class, tempInstrumentRecordTableDao);
        registerDao(TempInstrumentRecordDayReportTable.class, tempInstrumentRecordDayReportTableDao);
        registerDao(WatchPhoneBookTable.class, watchPhoneBookTableDao);
        registerDao(EarphoneEqData.class, earphoneEqDataDao);
        registerDao(NaviInfoData.class, naviInfoDataDao);
        registerDao(UserDataHeartRate.class, userDataHeartRateDao);
        registerDao(UserDataBPM.class, userDataBPMDao);
        registerDao(UserDataTemp.class, userDataTempDao);
        registerDao(UserDataHeight.class, userDataHeightDao);
        registerDao(UserDataWeight.class, userDataWeightDao);
        registerDao(UserDataBodyindex.class, userDataBodyindexDao);
        registerDao(UserDataStep.class, userDataStepDao);
        registerDao(UserDataBloodOxygen.class, userDataBloodOxygenDao);
        registerDao(UserDataGlu.class, userDataGluDao);
        registerDao(UserDataMicrocirculation.class, userDataMicrocirculationDao);
        registerDao(UserDataHRV.class, userDataHRVDao);
        registerDao(UserDataStress.class, userDataStressDao);
        registerDao(UserDataTired.class, userDataTiredDao);
        registerDao(UserDataEmotion.class, userDataEmotionDao);
        registerDao(UserDataMenstrualCycle.class, userDataMenstrualCycleDao);
        registerDao(UserDataMenstrualCyclePhysical.class, userDataMenstrualCyclePhysicalDao);
        registerDao(UserDataDevice.class, userDataDeviceDao);
        registerDao(WatchRecord.class, watchRecordDao);
        // This completes the registration of all 64 pairs. Registration order has no effect
        // because the base class keys the map by entity class. The registered DAOs are also what
        // the base class's getAllDaos() returns.
        registerDao(BM40Data.class, bM40DataDao);
    }
    
    /**
     * Empties the identity scope of every table in this session. It drops only the in-memory
     * cache; no database row is read or changed. Entity objects that callers already hold stay
     * valid as plain objects, but they are no longer the cached instance. After clear(), loading
     * the user with key 5 reads the row again and returns a new object. Under
     * IdentityScopeType.None there is no cache, so each call here has nothing to empty.
     */
    public void clear() {
        // Each config's scope is cleared on its own; there is no single shared cache. Scopes of
        // other sessions built from the same map are not affected.
        userDaoConfig.clearIdentityScope();
        roomDaoConfig.clearIdentityScope();
        deviceDaoConfig.clearIdentityScope();
        familyDaoConfig.clearIdentityScope();
        sphyRecordDaoConfig.clearIdentityScope();
        babyRecordDaoConfig.clearIdentityScope();
        tpmsRecordDaoConfig.clearIdentityScope();
        tpmsSettingDaoConfig.clearIdentityScope();
        foreHeadRecordDaoConfig.clearIdentityScope();
        tempBodyRecordDaoConfig.clearIdentityScope();
        heightRecordDaoConfig.clearIdentityScope();
        thermometerRecordDaoConfig.clearIdentityScope();
        lockKeyDaoConfig.clearIdentityScope();
        lockDecodeInfoDaoConfig.clearIdentityScope();
        lockRecordDaoConfig.clearIdentityScope();
        bodyFatRecordDaoConfig.clearIdentityScope();
        customizeInfoDaoConfig.clearIdentityScope();
        alarmDataDaoConfig.clearIdentityScope();
        tpmsThemeDataDaoConfig.clearIdentityScope();
        clampMeterDataDaoConfig.clearIdentityScope();
        eightBodyFatRecordDaoConfig.clearIdentityScope();
        bloodSugarRecordDaoConfig.clearIdentityScope();
        sleepRecordDaoConfig.clearIdentityScope();
        toothBrushRecordDaoConfig.clearIdentityScope();
        hpInfraredTempDaoConfig.clearIdentityScope();
        bleBloodOxygenRecordDaoConfig.clearIdentityScope();
        anemometerRecordDaoConfig.clearIdentityScope();
        coffeeDataDaoConfig.clearIdentityScope();
        heightBodyFatRecordDaoConfig.clearIdentityScope();
        tempHumidityDaoConfig.clearIdentityScope();
        tempHumidityNewDaoConfig.clearIdentityScope();
        tempHumidityWiFiDaoConfig.clearIdentityScope();
        ropeSkipRecordDaoConfig.clearIdentityScope();
        ropeSkipStatisticsDaoConfig.clearIdentityScope();
        ropeSkipChallengeDaoConfig.clearIdentityScope();
        foodTempRecordDaoConfig.clearIdentityScope();
        electricScooterDataDaoConfig.clearIdentityScope();
        blensFoodDaoConfig.clearIdentityScope();
        blensRecordDaoConfig.clearIdentityScope();
        homeRecordDaoConfig.clearIdentityScope();
        tempInstrumentRecordTableDaoConfig.clearIdentityScope();
        tempInstrumentRecordDayReportTableDaoConfig.clearIdentityScope();
        watchPhoneBookTableDaoConfig.clearIdentityScope();
        earphoneEqDataDaoConfig.clearIdentityScope();
        naviInfoDataDaoConfig.clearIdentityScope();
        userDataHeartRateDaoConfig.clearIdentityScope();
        userDataBPMDaoConfig.clearIdentityScope();
        userDataTempDaoConfig.clearIdentityScope();
        userDataHeightDaoConfig.clearIdentityScope();
        userDataWeightDaoConfig.clearIdentityScope();
        userDataBodyindexDaoConfig.clearIdentityScope();
        userDataStepDaoConfig.clearIdentityScope();
        userDataBloodOxygenDaoConfig.clearIdentityScope();
        userDataGluDaoConfig.clearIdentityScope();
        userDataMicrocirculationDaoConfig.clearIdentityScope();
        userDataHRVDaoConfig.clearIdentityScope();
        userDataStressDaoConfig.clearIdentityScope();
        userDataTiredDaoConfig.clearIdentityScope();
        userDataEmotionDaoConfig.clearIdentityScope();
        userDataMenstrualCycleDaoConfig.clearIdentityScope();
        userDataMenstrualCyclePhysicalDaoConfig.clearIdentityScope();
        userDataDeviceDaoConfig.clearIdentityScope();
        watchRecordDaoConfig.clearIdentityScope();
        // The list must name every config field. A table whose config were left out would keep its
        // cached entities across clear() while all other tables start fresh.
        bM40DataDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor; no lazy creation happens, so repeated calls yield
     * the same instance.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public RoomDao getRoomDao() {
        return roomDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public FamilyDao getFamilyDao() {
        return familyDao;
    }

    public SphyRecordDao getSphyRecordDao() {
        return sphyRecordDao;
    }

    public BabyRecordDao getBabyRecordDao() {
        return babyRecordDao;
    }

    public TpmsRecordDao getTpmsRecordDao() {
        return tpmsRecordDao;
    }

    public TpmsSettingDao getTpmsSettingDao() {
        return tpmsSettingDao;
    }

    public ForeHeadRecordDao getForeHeadRecordDao() {
        return foreHeadRecordDao;
    }

    public TempBodyRecordDao getTempBodyRecordDao() {
        return tempBodyRecordDao;
    }

    public HeightRecordDao getHeightRecordDao() {
        return heightRecordDao;
    }

    public ThermometerRecordDao getThermometerRecordDao() {
        return thermometerRecordDao;
    }

    public LockKeyDao getLockKeyDao() {
        return lockKeyDao;
    }

    public LockDecodeInfoDao getLockDecodeInfoDao() {
        return lockDecodeInfoDao;
    }

    public LockRecordDao getLockRecordDao() {
        return lockRecordDao;
    }

    public BodyFatRecordDao getBodyFatRecordDao() {
        return bodyFatRecordDao;
    }

    public CustomizeInfoDao getCustomizeInfoDao() {
        return customizeInfoDao;
    }

    public AlarmDataDao getAlarmDataDao() {
        return alarmDataDao;
    }

    public TpmsThemeDataDao getTpmsThemeDataDao() {
        return tpmsThemeDataDao;
    }

    public ClampMeterDataDao getClampMeterDataDao() {
        return clampMeterDataDao;
    }

    public EightBodyFatRecordDao getEightBodyFatRecordDao() {
        return eightBodyFatRecordDao;
    }

    public BloodSugarRecordDao getBloodSugarRecordDao() {
        return bloodSugarRecordDao;
    }

    public SleepRecordDao getSleepRecordDao() {
        return sleepRecordDao;
    }

    public ToothBrushRecordDao getToothBrushRecordDao() {
        return toothBrushRecordDao;
    }

    public HpInfraredTempDao getHpInfraredTempDao() {
        return hpInfraredTempDao;
    }

    public BleBloodOxygenRecordDao getBleBloodOxygenRecordDao() {
        return bleBloodOxygenRecordDao;
    }

    public AnemometerRecordDao getAnemometerRecordDao() {
        return anemometerRecordDao;
    }

    public CoffeeDataDao getCoffeeDataDao() {
        return coffeeDataDao;
    }

    public HeightBodyFatRecordDao getHeightBodyFatRecordDao() {
        return heightBodyFatRecordDao;
    }

    public TempHumidityDao getTempHumidityDao() {
        return tempHumidityDao;
    }

    public TempHumidityNewDao getTempHumidityNewDao() {
        return tempHumidityNewDao;
    }

    public TempHumidityWiFiDao getTempHumidityWiFiDao() {
        return tempHumidityWiFiDao;
    }

    public RopeSkipRecordDao getRopeSkipRecordDao() {
        return ropeSkipRecordDao;
    }

    public RopeSkipStatisticsDao getRopeSkipStatisticsDao() {
        return ropeSkipStatisticsDao;
    }

    /**
     * DAOs taken from this session are bound to its identity scopes. A second session built from
     * the same map has its own scopes, so the same row loaded through both sessions gives two
     * distinct objects.
     */
    public RopeSkipChallengeDao getRopeSkipChallengeDao() {
        return ropeSkipChallengeDao;
    }

    public FoodTempRecordDao getFoodTempRecordDao() {
        return foodTempRecordDao;
    }

    public ElectricScooterDataDao getElectricScooterDataDao() {
        return electricScooterDataDao;
    }

    public BlensFoodDao getBlensFoodDao() {
        return blensFoodDao;
    }

    public BlensRecordDao getBlensRecordDao() {
        return blensRecordDao;
    }

    public HomeRecordDao getHomeRecordDao() {
        return homeRecordDao;
    }

    public TempInstrumentRecordTableDao getTempInstrumentRecordTableDao() {
        return tempInstrumentRecordTableDao;
    }

    public TempInstrumentRecordDayReportTableDao getTempInstrumentRecordDayReportTableDao() {
        return tempInstrumentRecordDayReportTableDao;
    }

    public WatchPhoneBookTableDao getWatchPhoneBookTableDao() {
        return watchPhoneBookTableDao;
    }

    public EarphoneEqDataDao getEarphoneEqDataDao() {
        return earphoneEqDataDao;
    }

    public NaviInfoDataDao getNaviInfoDataDao() {
        return naviInfoDataDao;
    }

    /**
     * These DAOs, like all others here, work on the database passed to the constructor. Writes
     * made through several of them inside one runInTx call on this session therefore fall in the
     * same transaction.
     */
    public UserDataHeartRateDao getUserDataHeartRateDao() {
        return userDataHeartRateDao;
    }

    public UserDataBPMDao getUserDataBPMDao() {
        return userDataBPMDao;
    }

    public UserDataTempDao getUserDataTempDao() {
        return userDataTempDao;
    }

    public UserDataHeightDao getUserDataHeightDao() {
        return userDataHeightDao;
    }

    public UserDataWeightDao getUserDataWeightDao() {
        return userDataWeightDao;
    }

    public UserDataBodyindexDao getUserDataBodyindexDao() {
        return userDataBodyindexDao;
    }

    public UserDataStepDao getUserDataStepDao() {
        return userDataStepDao;
    }

    public UserDataBloodOxygenDao getUserDataBloodOxygenDao() {
        return userDataBloodOxygenDao;
    }

    public UserDataGluDao getUserDataGluDao() {
        return userDataGluDao;
    }

    public UserDataMicrocirculationDao getUserDataMicrocirculationDao() {
        return userDataMicrocirculationDao;
    }

    public UserDataHRVDao getUserDataHRVDao() {
        return userDataHRVDao;
    }

    public UserDataStressDao getUserDataStressDao() {
        return userDataStressDao;
    }

    public UserDataTiredDao getUserDataTiredDao() {
        return userDataTiredDao;
    }

    public UserDataEmotionDao getUserDataEmotionDao() {
        return userDataEmotionDao;
    }

    public UserDataMenstrualCycleDao getUserDataMenstrualCycleDao() {
        return userDataMenstrualCycleDao;
    }

    public UserDataMenstrualCyclePhysicalDao getUserDataMenstrualCyclePhysicalDao() {
        return userDataMenstrualCyclePhysicalDao;
    }

    public UserDataDeviceDao getUserDataDeviceDao() {
        return userDataDeviceDao;
    }

    public WatchRecordDao getWatchRecordDao() {
        return watchRecordDao;
    }

    /**
     * The last of the 64 getters, each returning the field of the same name; none of them does
     * more than return that field.
     */
    public BM40DataDao getBM40DataDao() {
        return bM40DataDao;
    }

}
