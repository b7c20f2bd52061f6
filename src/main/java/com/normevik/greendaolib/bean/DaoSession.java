/*
 * Builds one greenDAO data-access session. The constructor takes a database and a map of prepared
 * DAO configurations. It clones each configuration, gives each clone an identity scope of the
 * requested type, builds one DAO on each clone and registers each DAO under its entity class. That
 * order matters: a DAO reads its configuration's identity scope when it is created, and
 * registration needs the finished DAO. After construction the fields never change. Callers reach a
 * DAO through its getter or through the inherited generic session methods, which look DAOs up by
 * entity class. clear empties every identity scope at once and leaves stored rows alone.
 */
package com.normevik.greendaolib.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each of the seventy DaoConfig fields holds this session's own clone of the configuration for
     * one DAO class. The clone carries the identity scope that the matching DAO caches entities
     * in, and clear reaches those caches only through these fields. The fields are final and set
     * once in the constructor, so a session keeps the same scopes for its whole life.
     */
    private final DaoConfig alarmDataDaoConfig;
    private final DaoConfig anemometerRecordDaoConfig;
    private final DaoConfig bM40DataDaoConfig;
    private final DaoConfig babyRecordDaoConfig;
    private final DaoConfig bcnsFoodDaoConfig;
    private final DaoConfig bcnsRecordDaoConfig;
    private final DaoConfig bleBloodOxygenRecordDaoConfig;
    private final DaoConfig blensFoodDaoConfig;
    private final DaoConfig blensRecordDaoConfig;
    private final DaoConfig bloodSugarRecordDaoConfig;
    private final DaoConfig bodyFatRecordDaoConfig;
    private final DaoConfig clampMeterDataDaoConfig;
    private final DaoConfig coffeeDataDaoConfig;
    private final DaoConfig customizeInfoDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig earphoneEqDataDaoConfig;
    private final DaoConfig eightBodyFatRecordDaoConfig;
    private final DaoConfig electricScooterDataDaoConfig;
    private final DaoConfig familyDaoConfig;
    private final DaoConfig foodTempDataDaoConfig;
    private final DaoConfig foodTempRecordDaoConfig;
    private final DaoConfig foreHeadRecordDaoConfig;
    private final DaoConfig heightBodyFatRecordDaoConfig;
    private final DaoConfig heightRecordDaoConfig;
    private final DaoConfig homeRecordDaoConfig;
    private final DaoConfig hpInfraredTempDaoConfig;
    private final DaoConfig hpInfraredTempSubDaoConfig;
    private final DaoConfig lockDecodeInfoDaoConfig;
    private final DaoConfig lockKeyDaoConfig;
    private final DaoConfig lockRecordDaoConfig;
    private final DaoConfig naviInfoDataDaoConfig;
    private final DaoConfig roomDaoConfig;
    private final DaoConfig ropeSkipChallengeDaoConfig;
    private final DaoConfig ropeSkipRecordDaoConfig;
    private final DaoConfig ropeSkipStatisticsDaoConfig;
    private final DaoConfig sleepRecordDaoConfig;
    private final DaoConfig sphyRecordDaoConfig;
    private final DaoConfig tempBodyRecordDaoConfig;
    private final DaoConfig tempHumidityDaoConfig;
    private final DaoConfig tempHumidityNewDaoConfig;
    private final DaoConfig tempHumidityWiFiDaoConfig;
    private final DaoConfig tempInstrumentRecordDayReportTableDaoConfig;
    private final DaoConfig tempInstrumentRecordTableDaoConfig;
    private final DaoConfig thermometerRecordDaoConfig;
    private final DaoConfig toothBrushRecordDaoConfig;
    private final DaoConfig tpmsRecordDaoConfig;
    private final DaoConfig tpmsSettingDaoConfig;
    private final DaoConfig tpmsThemeDataDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userBodyFatDataDaoConfig;
    private final DaoConfig userDataBPMDaoConfig;
    private final DaoConfig userDataBloodOxygenDaoConfig;
    private final DaoConfig userDataBodyindexDaoConfig;
    private final DaoConfig userDataDeviceDaoConfig;
    private final DaoConfig userDataEmotionDaoConfig;
    private final DaoConfig userDataGluDaoConfig;
    private final DaoConfig userDataHRVDaoConfig;
    private final DaoConfig userDataHeartRateDaoConfig;
    private final DaoConfig userDataHeightDaoConfig;
    private final DaoConfig userDataMenstrualCycleDaoConfig;
    private final DaoConfig userDataMenstrualCyclePhysicalDaoConfig;
    private final DaoConfig userDataMicrocirculationDaoConfig;
    private final DaoConfig userDataStepDaoConfig;
    private final DaoConfig userDataStressDaoConfig;
    private final DaoConfig userDataTempDaoConfig;
    private final DaoConfig userDataTiredDaoConfig;
    private final DaoConfig userDataWeightDaoConfig;
    private final DaoConfig userHeartRateDataDaoConfig;
    private final DaoConfig watchPhoneBookTableDaoConfig;
    /**
     * This list is sorted by class name in character-code order, which is why BM40 comes before
     * Baby and UserDataHRV before UserDataHeartRate. The constructor blocks, the registrations,
     * the clear calls and the getters repeat the same order. Adding a new entity means adding a
     * line at the matching spot in each of them.
     */
    private final DaoConfig watchRecordDaoConfig;

    /**
     * Holds one DAO per entity type, each built on the config field with the same prefix. The
     * generic session methods dispatch to these objects after registration, and the getters return
     * the same instances on every call.
     */
    private final AlarmDataDao alarmDataDao;
    private final AnemometerRecordDao anemometerRecordDao;
    private final BM40DataDao bM40DataDao;
    private final BabyRecordDao babyRecordDao;
    private final BcnsFoodDao bcnsFoodDao;
    private final BcnsRecordDao bcnsRecordDao;
    private final BleBloodOxygenRecordDao bleBloodOxygenRecordDao;
    private final BlensFoodDao blensFoodDao;
    private final BlensRecordDao blensRecordDao;
    private final BloodSugarRecordDao bloodSugarRecordDao;
    private final BodyFatRecordDao bodyFatRecordDao;
    private final ClampMeterDataDao clampMeterDataDao;
    private final CoffeeDataDao coffeeDataDao;
    private final CustomizeInfoDao customizeInfoDao;
    private final DeviceDao deviceDao;
    private final EarphoneEqDataDao earphoneEqDataDao;
    private final EightBodyFatRecordDao eightBodyFatRecordDao;
    private final ElectricScooterDataDao electricScooterDataDao;
    private final FamilyDao familyDao;
    private final FoodTempDataDao foodTempDataDao;
    private final FoodTempRecordDao foodTempRecordDao;
    private final ForeHeadRecordDao foreHeadRecordDao;
    private final HeightBodyFatRecordDao heightBodyFatRecordDao;
    private final HeightRecordDao heightRecordDao;
    private final HomeRecordDao homeRecordDao;
    private final HpInfraredTempDao hpInfraredTempDao;
    private final HpInfraredTempSubDao hpInfraredTempSubDao;
    private final LockDecodeInfoDao lockDecodeInfoDao;
    private final LockKeyDao lockKeyDao;
    private final LockRecordDao lockRecordDao;
    private final NaviInfoDataDao naviInfoDataDao;
    private final RoomDao roomDao;
    private final RopeSkipChallengeDao ropeSkipChallengeDao;
    private final RopeSkipRecordDao ropeSkipRecordDao;
    private final RopeSkipStatisticsDao ropeSkipStatisticsDao;
    private final SleepRecordDao sleepRecordDao;
    private final SphyRecordDao sphyRecordDao;
    private final TempBodyRecordDao tempBodyRecordDao;
    private final TempHumidityDao tempHumidityDao;
    private final TempHumidityNewDao tempHumidityNewDao;
    private final TempHumidityWiFiDao tempHumidityWiFiDao;
    private final TempInstrumentRecordDayReportTableDao tempInstrumentRecordDayReportTableDao;
    private final TempInstrumentRecordTableDao tempInstrumentRecordTableDao;
    private final ThermometerRecordDao thermometerRecordDao;
    private final ToothBrushRecordDao toothBrushRecordDao;
    private final TpmsRecordDao tpmsRecordDao;
    private final TpmsSettingDao tpmsSettingDao;
    private final TpmsThemeDataDao tpmsThemeDataDao;
    private final UserDao userDao;
    private final UserBodyFatDataDao userBodyFatDataDao;
    private final UserDataBPMDao userDataBPMDao;
    private final UserDataBloodOxygenDao userDataBloodOxygenDao;
    private final UserDataBodyindexDao userDataBodyindexDao;
    private final UserDataDeviceDao userDataDeviceDao;
    private final UserDataEmotionDao userDataEmotionDao;
    private final UserDataGluDao userDataGluDao;
    private final UserDataHRVDao userDataHRVDao;
    private final UserDataHeartRateDao userDataHeartRateDao;
    private final UserDataHeightDao userDataHeightDao;
    private final UserDataMenstrualCycleDao userDataMenstrualCycleDao;
    private final UserDataMenstrualCyclePhysicalDao userDataMenstrualCyclePhysicalDao;
    private final UserDataMicrocirculationDao userDataMicrocirculationDao;
    private final UserDataStepDao userDataStepDao;
    private final UserDataStressDao userDataStressDao;
    private final UserDataTempDao userDataTempDao;
    private final UserDataTiredDao userDataTiredDao;
    private final UserDataWeightDao userDataWeightDao;
    private final UserHeartRateDataDao userHeartRateDataDao;
    private final WatchPhoneBookTableDao watchPhoneBookTableDao;
    private final WatchRecordDao watchRecordDao;

    /**
     * The map must hold an entry for every DAO class named below. Otherwise the matching get
     * returns null and the chained clone throws NullPointerException, and the constructor never
     * finishes. type applies to every DAO alike: with IdentityScopeType.Session each DAO caches
     * loaded entities by key, and with IdentityScopeType.None no cache is set up. The map's own
     * configs are only read and cloned here, never scoped, so one map can seed several sessions.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which keeps it for the inherited transaction
        // helpers such as runInTx and callInTx. Java requires this call before any field of this
        // class is assigned.
        super(db);

        // clone gives this session a config of its own, so the identity scope set on it next stays
        // private to this session. Scoping the map's entry directly would make one cache shared by
        // every session built from that map.
        alarmDataDaoConfig = daoConfigMap.get(AlarmDataDao.class).clone();
        // Depending on type, this either leaves the config without a scope or attaches a cache
        // keyed by primary key. Example with Session: loading the row with key 7 twice through
        // alarmDataDao returns the same object both times. With None it returns two separate
        // objects holding equal values.
        alarmDataDaoConfig.initIdentityScope(type);

        // The wrapped form changes nothing. A missing entry for AnemometerRecordDao would still
        // fail at the clone call, and the clones made above would go unused because the
        // constructor throws.
        anemometerRecordDaoConfig =
                daoConfigMap.get(AnemometerRecordDao.class).clone();
        anemometerRecordDaoConfig.initIdentityScope(type);

        bM40DataDaoConfig = daoConfigMap.get(BM40DataDao.class).clone();
        bM40DataDaoConfig.initIdentityScope(type);

        babyRecordDaoConfig = daoConfigMap.get(BabyRecordDao.class).clone();
        babyRecordDaoConfig.initIdentityScope(type);

        bcnsFoodDaoConfig = daoConfigMap.get(BcnsFoodDao.class).clone();
        bcnsFoodDaoConfig.initIdentityScope(type);

        bcnsRecordDaoConfig = daoConfigMap.get(BcnsRecordDao.class).clone();
        bcnsRecordDaoConfig.initIdentityScope(type);

        bleBloodOxygenRecordDaoConfig =
                daoConfigMap.get(BleBloodOxygenRecordDao.class).clone();
        bleBloodOxygenRecordDaoConfig.initIdentityScope(type);

        blensFoodDaoConfig = daoConfigMap.get(BlensFoodDao.class).clone();
        blensFoodDaoConfig.initIdentityScope(type);

        blensRecordDaoConfig = daoConfigMap.get(BlensRecordDao.class).clone();
        blensRecordDaoConfig.initIdentityScope(type);

        bloodSugarRecordDaoConfig =
                daoConfigMap.get(BloodSugarRecordDao.class).clone();
        bloodSugarRecordDaoConfig.initIdentityScope(type);

        bodyFatRecordDaoConfig = daoConfigMap.get(BodyFatRecordDao.class).clone();
        bodyFatRecordDaoConfig.initIdentityScope(type);

        clampMeterDataDaoConfig =
                daoConfigMap.get(ClampMeterDataDao.class).clone();
        clampMeterDataDaoConfig.initIdentityScope(type);

        coffeeDataDaoConfig =
                daoConfigMap.get(CoffeeDataDao.class).clone();
        coffeeDataDaoConfig.initIdentityScope(type);

        customizeInfoDaoConfig =
                daoConfigMap.get(CustomizeInfoDao.class).clone();
        customizeInfoDaoConfig.initIdentityScope(type);

        // The Device config is scoped with the same type argument as every other config. This
        // constructor cannot turn caching on for some entities and off for others.
        deviceDaoConfig =
                daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        earphoneEqDataDaoConfig =
                daoConfigMap.get(EarphoneEqDataDao.class).clone();
        earphoneEqDataDaoConfig.initIdentityScope(type);

        eightBodyFatRecordDaoConfig =
                daoConfigMap.get(EightBodyFatRecordDao.class).clone();
        eightBodyFatRecordDaoConfig.initIdentityScope(type);

        electricScooterDataDaoConfig =
                daoConfigMap.get(ElectricScooterDataDao.class).clone();
        electricScooterDataDaoConfig.initIdentityScope(type);

        familyDaoConfig =
                daoConfigMap.get(FamilyDao.class).clone();
        familyDaoConfig.initIdentityScope(type);

        foodTempDataDaoConfig =
                daoConfigMap.get(FoodTempDataDao.class).clone();
        foodTempDataDaoConfig.initIdentityScope(type);

        foodTempRecordDaoConfig =
                daoConfigMap.get(FoodTempRecordDao.class).clone();
        foodTempRecordDaoConfig.initIdentityScope(type);

        foreHeadRecordDaoConfig =
                daoConfigMap.get(ForeHeadRecordDao.class).clone();
        foreHeadRecordDaoConfig.initIdentityScope(type);

        heightBodyFatRecordDaoConfig =
                daoConfigMap.get(HeightBodyFatRecordDao.class).clone();
        heightBodyFatRecordDaoConfig.initIdentityScope(type);

        heightRecordDaoConfig =
                daoConfigMap.get(HeightRecordDao.class).clone();
        heightRecordDaoConfig.initIdentityScope(type);

        homeRecordDaoConfig =
                daoConfigMap.get(HomeRecordDao.class).clone();
        homeRecordDaoConfig.initIdentityScope(type);

        hpInfraredTempDaoConfig =
                daoConfigMap.get(HpInfraredTempDao.class).clone();
        hpInfraredTempDaoConfig.initIdentityScope(type);

        hpInfraredTempSubDaoConfig =
                daoConfigMap.get(HpInfraredTempSubDao.class).clone();
        hpInfraredTempSubDaoConfig.initIdentityScope(type);

        lockDecodeInfoDaoConfig =
                daoConfigMap.get(LockDecodeInfoDao.class).clone();
        lockDecodeInfoDaoConfig.initIdentityScope(type);

        lockKeyDaoConfig =
                daoConfigMap.get(LockKeyDao.class).clone();
        lockKeyDaoConfig.initIdentityScope(type);

        lockRecordDaoConfig =
                daoConfigMap.get(LockRecordDao.class).clone();
        lockRecordDaoConfig.initIdentityScope(type);

        naviInfoDataDaoConfig =
                daoConfigMap.get(NaviInfoDataDao.class).clone();
        naviInfoDataDaoConfig.initIdentityScope(type);

        roomDaoConfig =
                daoConfigMap.get(RoomDao.class).clone();
        roomDaoConfig.initIdentityScope(type);

        ropeSkipChallengeDaoConfig =
                daoConfigMap.get(RopeSkipChallengeDao.class).clone();
        ropeSkipChallengeDaoConfig.initIdentityScope(type);

        ropeSkipRecordDaoConfig =
                daoConfigMap.get(RopeSkipRecordDao.class).clone();
        ropeSkipRecordDaoConfig.initIdentityScope(type);

        ropeSkipStatisticsDaoConfig =
                daoConfigMap.get(RopeSkipStatisticsDao.class).clone();
        ropeSkipStatisticsDaoConfig.initIdentityScope(type);

        sleepRecordDaoConfig =
                daoConfigMap.get(SleepRecordDao.class).clone();
        sleepRecordDaoConfig.initIdentityScope(type);

        sphyRecordDaoConfig =
                daoConfigMap.get(SphyRecordDao.class).clone();
        sphyRecordDaoConfig.initIdentityScope(type);

        tempBodyRecordDaoConfig =
                daoConfigMap.get(TempBodyRecordDao.class).clone();
        tempBodyRecordDaoConfig.initIdentityScope(type);

        tempHumidityDaoConfig =
                daoConfigMap.get(TempHumidityDao.class).clone();
        tempHumidityDaoConfig.initIdentityScope(type);

        tempHumidityNewDaoConfig =
                daoConfigMap.get(TempHumidityNewDao.class).clone();
        tempHumidityNewDaoConfig.initIdentityScope(type);

        tempHumidityWiFiDaoConfig =
                daoConfigMap.get(TempHumidityWiFiDao.class).clone();
        tempHumidityWiFiDaoConfig.initIdentityScope(type);

        tempInstrumentRecordDayReportTableDaoConfig =
                daoConfigMap.get(TempInstrumentRecordDayReportTableDao.class).clone();
        tempInstrumentRecordDayReportTableDaoConfig.initIdentityScope(type);

        tempInstrumentRecordTableDaoConfig =
                daoConfigMap.get(TempInstrumentRecordTableDao.class).clone();
        tempInstrumentRecordTableDaoConfig.initIdentityScope(type);

        thermometerRecordDaoConfig =
                daoConfigMap.get(ThermometerRecordDao.class).clone();
        thermometerRecordDaoConfig.initIdentityScope(type);

        toothBrushRecordDaoConfig =
                daoConfigMap.get(ToothBrushRecordDao.class).clone();
        toothBrushRecordDaoConfig.initIdentityScope(type);

        tpmsRecordDaoConfig =
                daoConfigMap.get(TpmsRecordDao.class).clone();
        tpmsRecordDaoConfig.initIdentityScope(type);

        tpmsSettingDaoConfig =
                daoConfigMap.get(TpmsSettingDao.class).clone();
        tpmsSettingDaoConfig.initIdentityScope(type);

        tpmsThemeDataDaoConfig =
                daoConfigMap.get(TpmsThemeDataDao.class).clone();
        tpmsThemeDataDaoConfig.initIdentityScope(type);

        // User and each UserData config get independent scopes. Caching in one, or clearing one,
        // never touches the objects cached in another.
        userDaoConfig =
                daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userBodyFatDataDaoConfig =
                daoConfigMap.get(UserBodyFatDataDao.class).clone();
        userBodyFatDataDaoConfig.initIdentityScope(type);

        userDataBPMDaoConfig =
                daoConfigMap.get(UserDataBPMDao.class).clone();
        userDataBPMDaoConfig.initIdentityScope(type);

        userDataBloodOxygenDaoConfig =
                daoConfigMap.get(UserDataBloodOxygenDao.class).clone();
        userDataBloodOxygenDaoConfig.initIdentityScope(type);

        userDataBodyindexDaoConfig =
                daoConfigMap.get(UserDataBodyindexDao.class).clone();
        userDataBodyindexDaoConfig.initIdentityScope(type);

        userDataDeviceDaoConfig =
                daoConfigMap.get(UserDataDeviceDao.class).clone();
        userDataDeviceDaoConfig.initIdentityScope(type);

        userDataEmotionDaoConfig =
                daoConfigMap.get(UserDataEmotionDao.class).clone();
        userDataEmotionDaoConfig.initIdentityScope(type);

        userDataGluDaoConfig =
                daoConfigMap.get(UserDataGluDao.class).clone();
        userDataGluDaoConfig.initIdentityScope(type);

        userDataHRVDaoConfig =
                daoConfigMap.get(UserDataHRVDao.class).clone();
        userDataHRVDaoConfig.initIdentityScope(type);

        userDataHeartRateDaoConfig =
                daoConfigMap.get(UserDataHeartRateDao.class).clone();
        userDataHeartRateDaoConfig.initIdentityScope(type);

        userDataHeightDaoConfig =
                daoConfigMap.get(UserDataHeightDao.class).clone();
        userDataHeightDaoConfig.initIdentityScope(type);

        userDataMenstrualCycleDaoConfig =
                daoConfigMap.get(UserDataMenstrualCycleDao.class).clone();
        userDataMenstrualCycleDaoConfig.initIdentityScope(type);

        userDataMenstrualCyclePhysicalDaoConfig =
                daoConfigMap.get(UserDataMenstrualCyclePhysicalDao.class).clone();
        userDataMenstrualCyclePhysicalDaoConfig.initIdentityScope(type);

        userDataMicrocirculationDaoConfig =
                daoConfigMap.get(UserDataMicrocirculationDao.class).clone();
        userDataMicrocirculationDaoConfig.initIdentityScope(type);

        userDataStepDaoConfig =
                daoConfigMap.get(UserDataStepDao.class).clone();
        userDataStepDaoConfig.initIdentityScope(type);

        userDataStressDaoConfig =
                daoConfigMap.get(UserDataStressDao.class).clone();
        userDataStressDaoConfig.initIdentityScope(type);

        userDataTempDaoConfig =
                daoConfigMap.get(UserDataTempDao.class).clone();
        userDataTempDaoConfig.initIdentityScope(type);

        userDataTiredDaoConfig =
                daoConfigMap.get(UserDataTiredDao.class).clone();
        userDataTiredDaoConfig.initIdentityScope(type);

        userDataWeightDaoConfig =
                daoConfigMap.get(UserDataWeightDao.class).clone();
        userDataWeightDaoConfig.initIdentityScope(type);

        userHeartRateDataDaoConfig =
                daoConfigMap.get(UserHeartRateDataDao.class).clone();
        userHeartRateDataDaoConfig.initIdentityScope(type);

        watchPhoneBookTableDaoConfig =
                daoConfigMap.get(WatchPhoneBookTableDao.class).clone();
        watchPhoneBookTableDaoConfig.initIdentityScope(type);

        // This is the last config to be scoped. Every config must be ready before the DAO block
        // below runs, because each DAO takes its scope from its config when it is created. A DAO
        // built earlier would start without a scope.
        watchRecordDaoConfig =
                daoConfigMap.get(WatchRecordDao.class).clone();
        watchRecordDaoConfig.initIdentityScope(type);

        // Each DAO receives its scoped config and this session, which it keeps as its owning
        // session and returns from getSession. At this point every config is already scoped, but
        // the DAO fields are still being filled and nothing is registered yet. Code run inside a
        // DAO constructor can rely on its config, but not on the session's other DAOs or on
        // class-based lookups.
        alarmDataDao = new AlarmDataDao(alarmDataDaoConfig, this);
        anemometerRecordDao = new AnemometerRecordDao(anemometerRecordDaoConfig, this);
        bM40DataDao = new BM40DataDao(bM40DataDaoConfig, this);
        babyRecordDao = new BabyRecordDao(babyRecordDaoConfig, this);
        bcnsFoodDao = new BcnsFoodDao(bcnsFoodDaoConfig, this);
        bcnsRecordDao = new BcnsRecordDao(bcnsRecordDaoConfig, this);
        // The line is wrapped only for length. Each DAO must get the config of its own prefix,
        // because the config carries the table and column layout the DAO reads and writes.
        bleBloodOxygenRecordDao =
                new BleBloodOxygenRecordDao(bleBloodOxygenRecordDaoConfig, this);
        blensFoodDao = new BlensFoodDao(blensFoodDaoConfig, this);
        blensRecordDao = new BlensRecordDao(blensRecordDaoConfig, this);
        bloodSugarRecordDao = new BloodSugarRecordDao(bloodSugarRecordDaoConfig, this);
        bodyFatRecordDao = new BodyFatRecordDao(bodyFatRecordDaoConfig, this);
        clampMeterDataDao = new ClampMeterDataDao(clampMeterDataDaoConfig, this);
        coffeeDataDao = new CoffeeDataDao(coffeeDataDaoConfig, this);
        customizeInfoDao = new CustomizeInfoDao(customizeInfoDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        earphoneEqDataDao = new EarphoneEqDataDao(earphoneEqDataDaoConfig, this);
        eightBodyFatRecordDao = new EightBodyFatRecordDao(eightBodyFatRecordDaoConfig, this);
        electricScooterDataDao = new ElectricScooterDataDao(electricScooterDataDaoConfig, this);
        familyDao = new FamilyDao(familyDaoConfig, this);
        foodTempDataDao = new FoodTempDataDao(foodTempDataDaoConfig, this);
        foodTempRecordDao = new FoodTempRecordDao(foodTempRecordDaoConfig, this);
        foreHeadRecordDao = new ForeHeadRecordDao(foreHeadRecordDaoConfig, this);
        heightBodyFatRecordDao = new HeightBodyFatRecordDao(heightBodyFatRecordDaoConfig, this);
        heightRecordDao = new HeightRecordDao(heightRecordDaoConfig, this);
        homeRecordDao = new HomeRecordDao(homeRecordDaoConfig, this);
        hpInfraredTempDao = new HpInfraredTempDao(hpInfraredTempDaoConfig, this);
        hpInfraredTempSubDao = new HpInfraredTempSubDao(hpInfraredTempSubDaoConfig, this);
        lockDecodeInfoDao = new LockDecodeInfoDao(lockDecodeInfoDaoConfig, this);
        lockKeyDao = new LockKeyDao(lockKeyDaoConfig, this);
        lockRecordDao = new LockRecordDao(lockRecordDaoConfig, this);
        naviInfoDataDao = new NaviInfoDataDao(naviInfoDataDaoConfig, this);
        roomDao = new RoomDao(roomDaoConfig, this);
        ropeSkipChallengeDao = new RopeSkipChallengeDao(ropeSkipChallengeDaoConfig, this);
        ropeSkipRecordDao = new RopeSkipRecordDao(ropeSkipRecordDaoConfig, this);
        ropeSkipStatisticsDao = new RopeSkipStatisticsDao(ropeSkipStatisticsDaoConfig, this);
        sleepRecordDao = new SleepRecordDao(sleepRecordDaoConfig, this);
        sphyRecordDao = new SphyRecordDao(sphyRecordDaoConfig, this);
        tempBodyRecordDao = new TempBodyRecordDao(tempBodyRecordDaoConfig, this);
        tempHumidityDao = new TempHumidityDao(tempHumidityDaoConfig, this);
        tempHumidityNewDao = new TempHumidityNewDao(tempHumidityNewDaoConfig, this);
        tempHumidityWiFiDao = new TempHumidityWiFiDao(tempHumidityWiFiDaoConfig, this);
        // The day-report and record-table DAOs are separate, each with its own config, scope and
        // registration. An object loaded through one is never served from the other's cache.
        tempInstrumentRecordDayReportTableDao =
                new TempInstrumentRecordDayReportTableDao(tempInstrumentRecordDayReportTableDaoConfig, this);
        tempInstrumentRecordTableDao =
                new TempInstrumentRecordTableDao(tempInstrumentRecordTableDaoConfig, this);
        thermometerRecordDao = new ThermometerRecordDao(thermometerRecordDaoConfig, this);
        toothBrushRecordDao = new ToothBrushRecordDao(toothBrushRecordDaoConfig, this);
        tpmsRecordDao = new TpmsRecordDao(tpmsRecordDaoConfig, this);
        tpmsSettingDao = new TpmsSettingDao(tpmsSettingDaoConfig, this);
        tpmsThemeDataDao = new TpmsThemeDataDao(tpmsThemeDataDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userBodyFatDataDao = new UserBodyFatDataDao(userBodyFatDataDaoConfig, this);
        userDataBPMDao = new UserDataBPMDao(userDataBPMDaoConfig, this);
        userDataBloodOxygenDao = new UserDataBloodOxygenDao(userDataBloodOxygenDaoConfig, this);
        userDataBodyindexDao = new UserDataBodyindexDao(userDataBodyindexDaoConfig, this);
        userDataDeviceDao = new UserDataDeviceDao(userDataDeviceDaoConfig, this);
        userDataEmotionDao = new UserDataEmotionDao(userDataEmotionDaoConfig, this);
        userDataGluDao = new UserDataGluDao(userDataGluDaoConfig, this);
        userDataHRVDao = new UserDataHRVDao(userDataHRVDaoConfig, this);
        userDataHeartRateDao = new UserDataHeartRateDao(userDataHeartRateDaoConfig, this);
        userDataHeightDao = new UserDataHeightDao(userDataHeightDaoConfig, this);
        // The MenstrualCycle and MenstrualCyclePhysical DAOs are likewise distinct, with separate
        // scopes and separate registration keys.
        userDataMenstrualCycleDao =
                new UserDataMenstrualCycleDao(userDataMenstrualCycleDaoConfig, this);
        userDataMenstrualCyclePhysicalDao =
                new UserDataMenstrualCyclePhysicalDao(userDataMenstrualCyclePhysicalDaoConfig, this);
        userDataMicrocirculationDao = new UserDataMicrocirculationDao(userDataMicrocirculationDaoConfig, this);
        userDataStepDao = new UserDataStepDao(userDataStepDaoConfig, this);
        userDataStressDao = new UserDataStressDao(userDataStressDaoConfig, this);
        userDataTempDao = new UserDataTempDao(userDataTempDaoConfig, this);
        userDataTiredDao = new UserDataTiredDao(userDataTiredDaoConfig, this);
        userDataWeightDao = new UserDataWeightDao(userDataWeightDaoConfig, this);
        userHeartRateDataDao = new UserHeartRateDataDao(userHeartRateDataDaoConfig, this);
        watchPhoneBookTableDao = new WatchPhoneBookTableDao(watchPhoneBookTableDaoConfig, this);
        watchRecordDao = new WatchRecordDao(watchRecordDaoConfig, this);

        // registerDao maps each entity class to its DAO in the inherited lookup table. The generic
        // session methods such as insert, update, delete, load and queryBuilder find their DAO
        // through this table from the class they are given. A class left out here still works
        // through its getter, but the generic methods reject it with a DaoException. Registering a
        // class a second time replaces the earlier DAO in the table.
        registerDao(AlarmData.class, alarmDataDao);
        registerDao(AnemometerRecord.class, anemometerRecordDao);
        registerDao(BM40Data.class, bM40DataDao);
        registerDao(BabyRecord.class, babyRecordDao);
        registerDao(BcnsFood.class, bcnsFoodDao);
        registerDao(BcnsRecord.class, bcnsRecordDao);
        registerDao(BleBloodOxygenRecord.class, bleBloodOxygenRecordDao);
        registerDao(BlensFood.class, blensFoodDao);
        registerDao(BlensRecord.class, blensRecordDao);
        registerDao(BloodSugarRecord.class, bloodSugarRecordDao);
        registerDao(BodyFatRecord.class, bodyFatRecordDao);
        registerDao(ClampMeterData.class, clampMeterDataDao);
        registerDao(CoffeeData.class, coffeeDataDao);
        registerDao(CustomizeInfo.class, customizeInfoDao);
        // With this entry, session.insert of a Device object reaches deviceDao, the same DAO
        // getDeviceDao returns.
        registerDao(Device.class, deviceDao);
        registerDao(EarphoneEqData.class, earphoneEqDataDao);
        registerDao(EightBodyFatRecord.class, eightBodyFatRecordDao);
        registerDao(ElectricScooterData.class, electricScooterDataDao);
        registerDao(Family.class, familyDao);
        registerDao(FoodTempData.class, foodTempDataDao);
        registerDao(FoodTempRecord.class, foodTempRecordDao);
        registerDao(ForeHeadRecord.class, foreHeadRecordDao);
        registerDao(HeightBodyFatRecord.class, heightBodyFatRecordDao);
        registerDao(HeightRecord.class, heightRecordDao);
        registerDao(HomeRecord.class, homeRecordDao);
        registerDao(HpInfraredTemp.class, hpInfraredTempDao);
        registerDao(HpInfraredTempSub.class, hpInfraredTempSubDao);
        registerDao(LockDecodeInfo.class, lockDecodeInfoDao);
        registerDao(LockKey.class, lockKeyDao);
        registerDao(LockRecord.class, lockRecordDao);
        registerDao(NaviInfoData.class, naviInfoDataDao);
        registerDao(Room.class, roomDao);
        registerDao(RopeSkipChallenge.class, ropeSkipChallengeDao);
        registerDao(RopeSkipRecord.class, ropeSkipRecordDao);
        registerDao(RopeSkipStatistics.class, ropeSkipStatisticsDao);
        registerDao(SleepRecord.class, sleepRecordDao);
        registerDao(SphyRecord.class, sphyRecordDao);
        registerDao(TempBodyRecord.class, tempBodyRecordDao);
        registerDao(TempHumidity.class, tempHumidityDao);
        registerDao(TempHumidityNew.class, tempHumidityNewDao);
        registerDao(TempHumidityWiFi.class, tempHumidityWiFiDao);
        registerDao(TempInstrumentRecordDayReportTable.class, tempInstrumentRecordDayReportTableDao);
        registerDao(TempInstrumentRecordTable.class, tempInstrumentRecordTableDao);
        registerDao(ThermometerRecord.class, thermometerRecordDao);
        registerDao(ToothBrushRecord.class, toothBrushRecordDao);
        registerDao(TpmsRecord.class, tpmsRecordDao);
        registerDao(TpmsSetting.class, tpmsSettingDao);
        registerDao(TpmsThemeData.class, tpmsThemeDataDao);
        // After this call, session.load(User.class, key) goes to userDao and uses the same
        // identity scope as callers of getUserDao. Under Session scope both paths return one
        // cached instance for a given key.
        registerDao(User.class, userDao);
        registerDao(UserBodyFatData.class, userBodyFatDataDao);
        registerDao(UserDataBPM.class, userDataBPMDao);
        registerDao(UserDataBloodOxygen.class, userDataBloodOxygenDao);
        registerDao(UserDataBodyindex.class, userDataBodyindexDao);
        registerDao(UserDataDevice.class, userDataDeviceDao);
        registerDao(UserDataEmotion.class, userDataEmotionDao);
        registerDao(UserDataGlu.class, userDataGluDao);
        registerDao(UserDataHRV.class, userDataHRVDao);
        registerDao(UserDataHeartRate.class, userDataHeartRateDao);
        registerDao(UserDataHeight.class, userDataHeightDao);
        registerDao(UserDataMenstrualCycle.class, userDataMenstrualCycleDao);
        registerDao(UserDataMenstrualCyclePhysical.class, userDataMenstrualCyclePhysicalDao);
        registerDao(UserDataMicrocirculation.class, userDataMicrocirculationDao);
        registerDao(UserDataStep.class, userDataStepDao);
        registerDao(UserDataStress.class, userDataStressDao);
        registerDao(UserDataTemp.class, userDataTempDao);
        registerDao(UserDataTired.class, userDataTiredDao);
        registerDao(UserDataWeight.class, userDataWeightDao);
        registerDao(UserHeartRateData.class, userHeartRateDataDao);
        registerDao(WatchPhoneBookTable.class, watchPhoneBookTableDao);
        // This is the last registration. Once it returns the session is fully built, and the
        // lookup table has one entry for each DAO field.
        registerDao(WatchRecord.class, watchRecordDao);
    }
    
    /**
     * Empties the identity scope of every DAO config, so later loads build fresh objects from the
     * database instead of returning cached ones. Stored rows are not touched. Example under
     * Session scope: loading key 3 returns object A, loading again returns A, then after clear a
     * third load returns a new object B with the row's current values. Under None no scope exists
     * and each call here does nothing.
     */
    public void clear() {
        // The calls can run in any order, since each scope is independent. A config added to the
        // constructor must also be added here, or its cache would survive clear.
        alarmDataDaoConfig.clearIdentityScope();
        anemometerRecordDaoConfig.clearIdentityScope();
        bM40DataDaoConfig.clearIdentityScope();
        babyRecordDaoConfig.clearIdentityScope();
        bcnsFoodDaoConfig.clearIdentityScope();
        bcnsRecordDaoConfig.clearIdentityScope();
        bleBloodOxygenRecordDaoConfig.clearIdentityScope();
        blensFoodDaoConfig.clearIdentityScope();
        blensRecordDaoConfig.clearIdentityScope();
        bloodSugarRecordDaoConfig.clearIdentityScope();
        bodyFatRecordDaoConfig.clearIdentityScope();
        clampMeterDataDaoConfig.clearIdentityScope();
        coffeeDataDaoConfig.clearIdentityScope();
        customizeInfoDaoConfig.clearIdentityScope();
        deviceDaoConfig.clearIdentityScope();
        earphoneEqDataDaoConfig.clearIdentityScope();
        eightBodyFatRecordDaoConfig.clearIdentityScope();
        electricScooterDataDaoConfig.clearIdentityScope();
        familyDaoConfig.clearIdentityScope();
        foodTempDataDaoConfig.clearIdentityScope();
        foodTempRecordDaoConfig.clearIdentityScope();
        foreHeadRecordDaoConfig.clearIdentityScope();
        heightBodyFatRecordDaoConfig.clearIdentityScope();
        heightRecordDaoConfig.clearIdentityScope();
        homeRecordDaoConfig.clearIdentityScope();
        hpInfraredTempDaoConfig.clearIdentityScope();
        hpInfraredTempSubDaoConfig.clearIdentityScope();
        lockDecodeInfoDaoConfig.clearIdentityScope();
        lockKeyDaoConfig.clearIdentityScope();
        lockRecordDaoConfig.clearIdentityScope();
        naviInfoDataDaoConfig.clearIdentityScope();
        roomDaoConfig.clearIdentityScope();
        ropeSkipChallengeDaoConfig.clearIdentityScope();
        ropeSkipRecordDaoConfig.clearIdentityScope();
        ropeSkipStatisticsDaoConfig.clearIdentityScope();
        sleepRecordDaoConfig.clearIdentityScope();
        sphyRecordDaoConfig.clearIdentityScope();
        tempBodyRecordDaoConfig.clearIdentityScope();
        tempHumidityDaoConfig.clearIdentityScope();
        tempHumidityNewDaoConfig.clearIdentityScope();
        tempHumidityWiFiDaoConfig.clearIdentityScope();
        tempInstrumentRecordDayReportTableDaoConfig.clearIdentityScope();
        tempInstrumentRecordTableDaoConfig.clearIdentityScope();
        thermometerRecordDaoConfig.clearIdentityScope();
        toothBrushRecordDaoConfig.clearIdentityScope();
        tpmsRecordDaoConfig.clearIdentityScope();
        tpmsSettingDaoConfig.clearIdentityScope();
        tpmsThemeDataDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userBodyFatDataDaoConfig.clearIdentityScope();
        userDataBPMDaoConfig.clearIdentityScope();
        userDataBloodOxygenDaoConfig.clearIdentityScope();
        userDataBodyindexDaoConfig.clearIdentityScope();
        userDataDeviceDaoConfig.clearIdentityScope();
        userDataEmotionDaoConfig.clearIdentityScope();
        userDataGluDaoConfig.clearIdentityScope();
        userDataHRVDaoConfig.clearIdentityScope();
        userDataHeartRateDaoConfig.clearIdentityScope();
        userDataHeightDaoConfig.clearIdentityScope();
        userDataMenstrualCycleDaoConfig.clearIdentityScope();
        userDataMenstrualCyclePhysicalDaoConfig.clearIdentityScope();
        userDataMicrocirculationDaoConfig.clearIdentityScope();
        userDataStepDaoConfig.clearIdentityScope();
        userDataStressDaoConfig.clearIdentityScope();
        userDataTempDaoConfig.clearIdentityScope();
        userDataTiredDaoConfig.clearIdentityScope();
        userDataWeightDaoConfig.clearIdentityScope();
        userHeartRateDataDaoConfig.clearIdentityScope();
        watchPhoneBookTableDaoConfig.clearIdentityScope();
        // Objects already held by callers keep their values. They just stop being the instances
        // the session hands out for those keys.
        watchRecordDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the one AlarmDataDao built in the constructor. The field is final and assigned from
     * a constructor call, so this getter never returns null. Every call yields the same instance,
     * so all callers share its identity scope.
     */
    public AlarmDataDao getAlarmDataDao() {
        return alarmDataDao;
    }

    public AnemometerRecordDao getAnemometerRecordDao() {
        return anemometerRecordDao;
    }

    /**
     * The getter keeps the upper-case BM40 of the type name while the field uses bM40. Both refer
     * to the single DAO registered under BM40Data.class.
     */
    public BM40DataDao getBM40DataDao() {
        return bM40DataDao;
    }

    public BabyRecordDao getBabyRecordDao() {
        return babyRecordDao;
    }

    public BcnsFoodDao getBcnsFoodDao() {
        return bcnsFoodDao;
    }

    public BcnsRecordDao getBcnsRecordDao() {
        return bcnsRecordDao;
    }

    public BleBloodOxygenRecordDao getBleBloodOxygenRecordDao() {
        return bleBloodOxygenRecordDao;
    }

    public BlensFoodDao getBlensFoodDao() {
        return blensFoodDao;
    }

    public BlensRecordDao getBlensRecordDao() {
        return blensRecordDao;
    }

    public BloodSugarRecordDao getBloodSugarRecordDao() {
        return bloodSugarRecordDao;
    }

    public BodyFatRecordDao getBodyFatRecordDao() {
        return bodyFatRecordDao;
    }

    public ClampMeterDataDao getClampMeterDataDao() {
        return clampMeterDataDao;
    }

    public CoffeeDataDao getCoffeeDataDao() {
        return coffeeDataDao;
    }

    public CustomizeInfoDao getCustomizeInfoDao() {
        return customizeInfoDao;
    }

    /**
     * Returns the same DAO the generic session methods use for Device objects. Code that mixes
     * both paths on one session therefore sees one cache.
     */
    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public EarphoneEqDataDao getEarphoneEqDataDao() {
        return earphoneEqDataDao;
    }

    public EightBodyFatRecordDao getEightBodyFatRecordDao() {
        return eightBodyFatRecordDao;
    }

    public ElectricScooterDataDao getElectricScooterDataDao() {
        return electricScooterDataDao;
    }

    /**
     * Returns the Family DAO. clear empties its cache together with every other DAO's cache, not
     * on its own.
     */
    public FamilyDao getFamilyDao() {
        return familyDao;
    }

    public FoodTempDataDao getFoodTempDataDao() {
        return foodTempDataDao;
    }

    public FoodTempRecordDao getFoodTempRecordDao() {
        return foodTempRecordDao;
    }

    public ForeHeadRecordDao getForeHeadRecordDao() {
        return foreHeadRecordDao;
    }

    public HeightBodyFatRecordDao getHeightBodyFatRecordDao() {
        return heightBodyFatRecordDao;
    }

    public HeightRecordDao getHeightRecordDao() {
        return heightRecordDao;
    }

    public HomeRecordDao getHomeRecordDao() {
        return homeRecordDao;
    }

    /**
     * This DAO is separate from the one getHpInfraredTempSubDao returns. Each has its own config,
     * scope and registration entry.
     */
    public HpInfraredTempDao getHpInfraredTempDao() {
        return hpInfraredTempDao;
    }

    public HpInfraredTempSubDao getHpInfraredTempSubDao() {
        return hpInfraredTempSubDao;
    }

    public LockDecodeInfoDao getLockDecodeInfoDao() {
        return lockDecodeInfoDao;
    }

    /**
     * Returns the DAO for LockKey objects. Like every getter here, it only reads a final field and
     * has no side effect.
     */
    public LockKeyDao getLockKeyDao() {
        return lockKeyDao;
    }

    public LockRecordDao getLockRecordDao() {
        return lockRecordDao;
    }

    public NaviInfoDataDao getNaviInfoDataDao() {
        return naviInfoDataDao;
    }

    /**
     * Returns the Room DAO. Repeated calls are cheap field reads, so callers need not keep their
     * own copy of the reference.
     */
    public RoomDao getRoomDao() {
        return roomDao;
    }

    public RopeSkipChallengeDao getRopeSkipChallengeDao() {
        return ropeSkipChallengeDao;
    }

    public RopeSkipRecordDao getRopeSkipRecordDao() {
        return ropeSkipRecordDao;
    }

    public RopeSkipStatisticsDao getRopeSkipStatisticsDao() {
        return ropeSkipStatisticsDao;
    }

    /**
     * Returns the SleepRecord DAO built on sleepRecordDaoConfig. Its cached objects live as long
     * as this session or until clear runs.
     */
    public SleepRecordDao getSleepRecordDao() {
        return sleepRecordDao;
    }

    public SphyRecordDao getSphyRecordDao() {
        return sphyRecordDao;
    }

    public TempBodyRecordDao getTempBodyRecordDao() {
        return tempBodyRecordDao;
    }

    /**
     * Returns the TempHumidity DAO. TempHumidityNew and TempHumidityWiFi have their own getters
     * and caches, and objects from one never appear in another.
     */
    public TempHumidityDao getTempHumidityDao() {
        return tempHumidityDao;
    }

    public TempHumidityNewDao getTempHumidityNewDao() {
        return tempHumidityNewDao;
    }

    public TempHumidityWiFiDao getTempHumidityWiFiDao() {
        return tempHumidityWiFiDao;
    }

    /**
     * Returns the DAO registered under TempInstrumentRecordDayReportTable.class. Its long name
     * matches the field and config names exactly, which keeps the repeated blocks aligned.
     */
    public TempInstrumentRecordDayReportTableDao getTempInstrumentRecordDayReportTableDao() {
        return tempInstrumentRecordDayReportTableDao;
    }

    public TempInstrumentRecordTableDao getTempInstrumentRecordTableDao() {
        return tempInstrumentRecordTableDao;
    }

    public ThermometerRecordDao getThermometerRecordDao() {
        return thermometerRecordDao;
    }

    public ToothBrushRecordDao getToothBrushRecordDao() {
        return toothBrushRecordDao;
    }

    public TpmsRecordDao getTpmsRecordDao() {
        return tpmsRecordDao;
    }

    public TpmsSettingDao getTpmsSettingDao() {
        return tpmsSettingDao;
    }

    public TpmsThemeDataDao getTpmsThemeDataDao() {
        return tpmsThemeDataDao;
    }

    /**
     * Returns userDao, the DAO that also serves session-level calls made with User.class.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public UserBodyFatDataDao getUserBodyFatDataDao() {
        return userBodyFatDataDao;
    }

    /**
     * Returns the UserDataBPM DAO. Its place before UserDataBloodOxygen follows the character-code
     * order used throughout the file.
     */
    public UserDataBPMDao getUserDataBPMDao() {
        return userDataBPMDao;
    }

    public UserDataBloodOxygenDao getUserDataBloodOxygenDao() {
        return userDataBloodOxygenDao;
    }

    public UserDataBodyindexDao getUserDataBodyindexDao() {
        return userDataBodyindexDao;
    }

    public UserDataDeviceDao getUserDataDeviceDao() {
        return userDataDeviceDao;
    }

    public UserDataEmotionDao getUserDataEmotionDao() {
        return userDataEmotionDao;
    }

    public UserDataGluDao getUserDataGluDao() {
        return userDataGluDao;
    }

    public UserDataHRVDao getUserDataHRVDao() {
        return userDataHRVDao;
    }

    public UserDataHeartRateDao getUserDataHeartRateDao() {
        return userDataHeartRateDao;
    }

    public UserDataHeightDao getUserDataHeightDao() {
        return userDataHeightDao;
    }

    /**
     * Returns the MenstrualCycle DAO, not the Physical one, which has its own getter just below.
     */
    public UserDataMenstrualCycleDao getUserDataMenstrualCycleDao() {
        return userDataMenstrualCycleDao;
    }

    public UserDataMenstrualCyclePhysicalDao getUserDataMenstrualCyclePhysicalDao() {
        return userDataMenstrualCyclePhysicalDao;
    }

    public UserDataMicrocirculationDao getUserDataMicrocirculationDao() {
        return userDataMicrocirculationDao;
    }

    public UserDataStepDao getUserDataStepDao() {
        return userDataStepDao;
    }

    public UserDataStressDao getUserDataStressDao() {
        return userDataStressDao;
    }

    public UserDataTempDao getUserDataTempDao() {
        return userDataTempDao;
    }

    public UserDataTiredDao getUserDataTiredDao() {
        return userDataTiredDao;
    }

    /**
     * Returns the UserDataWeight DAO, scoped with the same type as every other DAO in this
     * session.
     */
    public UserDataWeightDao getUserDataWeightDao() {
        return userDataWeightDao;
    }

    public UserHeartRateDataDao getUserHeartRateDataDao() {
        return userHeartRateDataDao;
    }

    public WatchPhoneBookTableDao getWatchPhoneBookTableDao() {
        return watchPhoneBookTableDao;
    }

    /**
     * This is the last getter. Every DAO built in the constructor has exactly one getter in this
     * file, in the same order as the fields.
     */
    public WatchRecordDao getWatchRecordDao() {
        return watchRecordDao;
    }

}
