// 替代的税务局服务 (stand-in, 见 TaxService.java) 的一部分: 真实的税务局服务无法访问.
package taxservice;

/**
 * 替代服务的一部分 (个人服务, 发票, 纳税人学堂, 企业邮箱 ...): 一个类, 一个数据文件.
 * install 中用 service.register(功能号, 处理) 登记本部分的功能号, 用 service.data("xxx.json") 读取数据;
 * 每次启动服务都会新建一个实例, 所以数据的改动只在本次服务中有效.
 * 新的部分在 TaxService.installParts() 中加一行 install(new XxxPart());
 */
public interface Part {

	void install(TaxService service) throws Exception;
}
