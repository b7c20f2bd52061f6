package zalvotia.net.modulebletoothbrush.Utils;

/**
 * Score of one brushing, 0..100: how much of the set duration was brushed (70 points) and how evenly
 * the left and right sides were brushed (30 points).
 */
public class GradeUtil {
    /**
     * @param type        kind of score (0: the brushing score)
     * @param defaultTime the set duration, s
     * @param brushTime   the brushed time, s
     */
    public static int getGrade(int type, Integer defaultTime, Integer brushTime, Integer leftTime, Integer rightTime) {
        int target = defaultTime == null || defaultTime <= 0 ? 120 : defaultTime;
        int total = brushTime == null ? 0 : Math.max(0, brushTime);
        int left = leftTime == null ? 0 : Math.max(0, leftTime);
        int right = rightTime == null ? 0 : Math.max(0, rightTime);
        float durationScore = 70f * Math.min(total, target) / target;
        float balanceScore = left + right == 0 ? 0 : 30f * Math.min(left, right) * 2 / (left + right);
        return Math.round(durationScore + balanceScore);
    }
}
